package com.ixnebex.ui;

import java.awt.Toolkit;
import java.util.List;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * Accepts a name that is not empty and is either the original name or not among the existing
 * names; a refused name beeps and keeps the focus.
 */
public class ExistingNameVerifier extends InputVerifier
{
	private final List _existingNames;
	private String _originalName;

	/** existingNames may be null: then only an empty name is refused. */
	public ExistingNameVerifier(List existingNames)
	{
		_existingNames = existingNames;
	}

	public void setOriginalName(String name)
	{
		_originalName = name;
	}

	@Override
	public boolean verify(JComponent input)
	{
		String name = ((JTextComponent) input).getText().trim();
		if (name.isEmpty())
			return false;
		return name.equals(_originalName) || _existingNames == null
			|| !_existingNames.contains(name);
	}

	@Override
	public boolean shouldYieldFocus(JComponent source, JComponent target)
	{
		boolean ok = verify(source);
		if (!ok)
			Toolkit.getDefaultToolkit().beep();
		return ok;
	}
}
