package hec.io;

/**
 * A named piece of text, as a data store keeps it.
 */
public class TextContainer implements Cloneable
{
	public String fullName;

	public String text;

	public boolean modified;

	public TextContainer()
	{
	}

	public TextContainer(String fullName, String text)
	{
		this.fullName = fullName;
		this.text = text;
	}

	@Override
	public Object clone()
	{
		try
		{
			return super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new AssertionError(e);
		}
	}
}
