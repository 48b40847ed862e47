/*
 * Wraps one text taken from a resource bundle that is loaded when the class is first used, and
 * hands it out as plain text, filled in by MessageFormat, or as a new label or check box.
 */
package com.ixnebex.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

/**
 * One entry of the client's text bundle (com/ixnebex/util/messages.properties).
 */
public class I18n
{
	private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com.ixnebex.util.messages");

	private final String _text;

	private I18n(String text)
	{
		_text = text;
	}

	public static I18n getI18n(String key)
	{
		// An unknown key throws MissingResourceException here rather than giving a default text.
		return new I18n(BUNDLE.getString(key));
	}

	public String getText()
	{
		return _text;
	}

	public String format(Object... args)
	{
		return MessageFormat.format(_text, args);
	}

	public JLabel createJLabel()
	{
		return new JLabel(_text);
	}

	public JCheckBox createJCheckBox()
	{
		return new JCheckBox(_text);
	}
}
