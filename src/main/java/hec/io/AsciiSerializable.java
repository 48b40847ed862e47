package hec.io;

import java.lang.reflect.Field;

/**
 * An object whose fields can be written to and read from text one field at a time.
 */
public interface AsciiSerializable
{
	boolean setFieldObject(Field f, Object o);

	Object getFieldObject(Field f);
}
