/*
 * Stand-in for the outside rma widget library: the field for an object's description.
 */
package rma.awt;

public class RMADescriptionField extends RmaJTextField
{
}
