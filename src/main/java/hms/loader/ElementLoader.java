package hms.loader;

/** Loader of element files; its open errors use code 12150. */
public class ElementLoader extends ParameterFileLoader {
}
