package com.ixnebex.editors;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JLabel;
import javax.swing.JSlider;

import rma.awt.ButtonCmdPanel;
import rma.awt.RMAJDialog;

/**
 * A modal dialog choosing a value with a slider; a label shows the current value in the words of
 * the subclass. After it closes, isAccepted() tells whether OK was pressed.
 */
public abstract class AbstractSliderSelector extends RMAJDialog
{
	boolean accepted;
	final JSlider slider;
	private final JLabel currentLabel = new JLabel(" ", JLabel.CENTER);

	// =========================================================================
	protected AbstractSliderSelector(Frame owner, String title, int min, int max, int value)
	{
		super(owner, true);
		setTitle(title);
		slider = new JSlider(min, max, value);
		slider.addChangeListener(new SelectorChangeListener(this));
		ButtonCmdPanel buttons = new ButtonCmdPanel(ButtonCmdPanel.OK | ButtonCmdPanel.CANCEL);
		buttons.addCmdPanelListener(new SelectorButtonListener(this));
		getContentPane().add(currentLabel, BorderLayout.NORTH);
		getContentPane().add(slider, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		updateCurrentLabelAction();
		pack();
		setLocationRelativeTo(owner);
	}

	// =========================================================================
	/** The label text of a slider value. */
	protected abstract String valueText(int value);

	// =========================================================================
	void updateCurrentLabelAction()
	{
		currentLabel.setText(valueText(slider.getValue()));
	}

	// =========================================================================
	public boolean isAccepted()
	{
		return accepted;
	}

	// =========================================================================
	public int getValue()
	{
		return slider.getValue();
	}
}
