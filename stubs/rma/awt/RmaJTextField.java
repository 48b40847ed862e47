/*
 * Stand-in for the outside rma widget library: its plain text field.
 */
package rma.awt;

import javax.swing.JTextField;

public class RmaJTextField extends JTextField
{
}
