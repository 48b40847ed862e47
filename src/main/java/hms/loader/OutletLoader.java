package hms.loader;

/** Loader of outlet files; a file it cannot write gives code 12100. */
public class OutletLoader extends ParameterFileLoader {
}
