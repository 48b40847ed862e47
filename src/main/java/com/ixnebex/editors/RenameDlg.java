/*
 * Provides a modal dialog that renames either a Manager, showing its name, description and backing
 * file path, or a plain NamedType, showing only name and description. Each constructor stores its
 * target and calls open, which builds the widgets, attaches listeners, fills the form and then
 * shows the dialog; because the dialog is modal, the constructor returns only after it closes,
 * when the caller can ask isCanceled. On OK, okCmdAction refuses a file path already used by
 * another existing file, asks for confirmation and, on Yes, hands the new values to a rename
 * command. Each constructor sets only one of _manager and _namedType, and the methods branch on
 * whether _manager is null.
 */
package com.ixnebex.editors;

import com.ixnebex.client.ConfigurationManager;
import com.ixnebex.commands.RenameCmd;
import com.ixnebex.commands.RenameManagerCmd;
import com.ixnebex.io.RmaFile;
import com.ixnebex.model.Manager;
import com.ixnebex.ui.ExistingNameVerifier;
import com.ixnebex.util.I18n;

import hec.lang.NamedType;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import rma.awt.ButtonCmdPanel;
import rma.awt.RMADescriptionField;
import rma.awt.RMAInsets;
import rma.awt.RMAJDialog;
import rma.awt.RmaJTextField;
import rma.util.RMAIO;

/**
 * Create the Rename dialog.
 */
public class RenameDlg extends RMAJDialog
{

    /**
     * Renames a Manager; its file row is shown only when the manager has a file and the
     * configuration allows it.
     */
    public RenameDlg(Frame owner, Manager m, String titleType){
        super(owner, true);
    
        _manager = m;
        open(titleType);
    }

    /**
     * Renames a plain named object (through RenameCmd); there is no file row.
     */
    public RenameDlg(Frame owner, NamedType nt, String titleType){
        super(owner, true);
        _namedType = nt;
        open(titleType);
    }

    /**
     * createControls must make the fields before addListeners calls fillForm to fill them, and
     * pack runs after filling so the layout fits the real content; setVisible(true) blocks here
     * until the modal dialog closes.
     */
    private void open(String titleType){
        _mgrType = titleType; 
        createControls(titleType);
        addListeners();
    
        pack();
        setLocationRelativeTo(this.getParent());
    
        setVisible(true);		
    }
    
    protected void createControls(String titleType){

        getContentPane().setLayout(new GridBagLayout());
        // The titleType argument is formatted into the localized title.
        setTitle(I18n.getI18n("RenameDialog.Title").format(titleType));
        
        _nameLbl = I18n.getI18n("RenameDialog.NameLabel").createJLabel();
        GridBagConstraints gbc = new GridBagConstraints();
        GridBagConstraints gbc2 = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = RMAInsets.insets(5,5,0,0);
        getContentPane().add(_nameLbl, gbc);

        _nameTxt = new RmaJTextField();
        _nameTxt.setColumns(30);
        _nameLbl.setLabelFor(_nameTxt);
        // gbc2 is cloned from gbc so each field shares its label's row; only column, span, weight,
        // fill and insets change.
        gbc2 = (GridBagConstraints)gbc.clone();
        gbc2.gridx = 1;
        gbc2.weightx = 1.0;
        gbc2.gridwidth = 3;
        gbc2.fill = GridBagConstraints.HORIZONTAL;
        gbc2.insets = RMAInsets.insets(5,0,0,5);
        getContentPane().add(_nameTxt, gbc2);

        // Add name verifier.
        // Will not allow duplicate names.
        collectExistingNames();
        // Built from the names collected just above, so collectExistingNames must run first; for a
        // NamedType that list stays null. The verifier is also given the current name of the
        // object being renamed.
        _nameVerifier = new ExistingNameVerifier(_existingNames);
        if(_manager != null)
            _nameVerifier.setOriginalName( _manager.getName() );
        else if( _namedType != null)
            _nameVerifier.setOriginalName( _namedType.getName() );
        _nameTxt.setInputVerifier(_nameVerifier);
        
        _descriptionLbl = I18n.getI18n("RenameDialog.DescriptionLabel").createJLabel();
        gbc.gridx = 0;
        gbc.gridy++;
        gbc.weightx = 0.0;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = RMAInsets.insets(5,5,0,0);
        getContentPane().add(_descriptionLbl, gbc);

        _descriptionTxt = new RMADescriptionField();
        _descriptionLbl.setLabelFor(_descriptionTxt);
        gbc2 = (GridBagConstraints)gbc.clone();
        gbc2.gridx = 1;
        gbc2.gridwidth = 3;
        gbc2.weightx = 1.0;
        // Only the description row has weighty 1.0, so it alone takes spare height when the dialog
        // is resizable.
        gbc2.weighty = 1.0;
        gbc2.fill = GridBagConstraints.HORIZONTAL;
        gbc2.insets = RMAInsets.insets(5,0,0,5);
        getContentPane().add(_descriptionTxt, gbc2);

        _filenameLbl = I18n.getI18n("RenameDialog.FileLabel").createJLabel();
        gbc.gridx = 0;
        gbc.gridy++;
        gbc.gridwidth = 1;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = RMAInsets.insets(5,5,0,0);
        getContentPane().add(_filenameLbl, gbc);

        _filePanel = new JPanel(new GridBagLayout());
        gbc2 = (GridBagConstraints)gbc.clone();
        gbc2.gridx = 1;
        gbc2.gridwidth = 3;
        gbc2.weightx = 1.0;
        gbc2.fill = GridBagConstraints.HORIZONTAL;
        // The file panel adds no margin of its own; the file field inside it carries the insets.
        gbc2.insets = RMAInsets.insets(0,0,0,0);
        getContentPane().add(_filePanel, gbc2);
        
        _filenameTxt = new RmaJTextField();
        _filenameTxt.setColumns(20);
        _filenameLbl.setLabelFor(_filenameTxt);
        // The path cannot be typed; fillForm sets it and updateFileName rewrites it.
        _filenameTxt.setEditable(false);
        gbc2 = (GridBagConstraints)gbc.clone();
        gbc2.gridx = 0;
        gbc2.gridwidth = 1;
        gbc2.weightx = 1.0;
        gbc2.fill = GridBagConstraints.HORIZONTAL;
        gbc2.insets = RMAInsets.insets(5,0,0,5);
        _filePanel.add(_filenameTxt, gbc2);

        _cmdPanel = new ButtonCmdPanel(ButtonCmdPanel.OK | ButtonCmdPanel.CANCEL);
        gbc2.gridx = 0;
        // gridy 99 keeps the button row below all field rows; the other settings still come from
        // the file field's constraints.
        gbc2.gridy = 99;
        gbc2.gridwidth = 5;
        getContentPane().add(_cmdPanel, gbc2);

        // Resizability and the file row's visibility come from configuration; fillForm can hide
        // the file row but never shows it, so a false setting keeps it hidden.
        setResizable(ConfigurationManager.getBoolean("RenameDlg.resizable"));
        boolean v = ConfigurationManager.getBoolean("RenameDlg.fileFieldVisible");
        _filePanel.setVisible(v);
        _filenameLbl.setVisible(v);
    }

    protected void addListeners(){
        _cmdPanel.addCmdPanelListener(new RenameButtonListener(this));
        addWindowListener(new RenameWindowCloser(this)); 
        
        registerEnterKey(true);
        registerEscapeKey(true);
        
        // Filled before the document listener is added, so setting the initial name does not
        // rewrite the file path.
        fillForm();
        
        // Update the filename based on the new name
        _nameTxt.getDocument().addDocumentListener(new NameDocumentListener(this));
        addFocusListener(new RenameFocusListener(this));
    }

    /**
     * Runs once: a list already collected is kept, and nothing is collected for a NamedType. The
     * list holds toString() of every manager in the project whose class matches this manager's
     * runtime class.
     */
    protected void collectExistingNames(){
        // Get the names before setting it to the new name
        // This is used to verify/prevent against duplicate names.
        if(_existingNames != null || _manager == null) 
            return;
            
        // Get list of names from the project manager.
        List l = _manager.getProject().getManagerListForType(_manager.getClass());
        _existingNames = new ArrayList(l.size());
        for(int i=0; i<l.size(); ++i)
            _existingNames.add( l.get(i).toString() );
    }

    
    protected void updateFileName(){
        // Get the name of the file as a result of converting
        //  the new name to a filename + the extension of the old filename.
    
        String fname = RMAIO.userNameToFileName(_nameTxt.getText());
        // Directory and extension are taken from the path currently in the field, not from the
        // manager's file, so they carry over from one edit to the next and only the base name
        // changes.
        String oldfile = _filenameTxt.getText();
        String ext = RMAIO.getFileExtension(oldfile);
        String path = RMAIO.getDirectoryFromPath(oldfile);
    
        // Parts are joined with '/' on any platform; the replace below then turns every '/' in the
        // whole path, including any already in the directory, into the platform separator.
        StringBuffer sb = new StringBuffer(path);
        sb.append("/").append(fname).append(ext);
        
        String pathname = sb.toString();
        
        // The old filename contained the "/" char, so replace it with
        // the current file separator.
        pathname = pathname.replace("/".charAt(0), File.separatorChar );
        
        // Setting this text does not call back into the name listener, which watches only
        // _nameTxt's document.
        _filenameTxt.setText(pathname);
    
    }
    
    protected void fillForm(){
        if(_manager != null)
        {
            _nameTxt.setText(_manager.getName());
            _descriptionTxt.setText(_manager.getDescription());

            RmaFile file = _manager.getFile();
            // A manager without a file hides the whole file row, including the field, which also
            // makes fileExists skip its check.
            if(file != null){
                _filenameTxt.setText(file.getAbsolutePath());
            }
            else{
                _filePanel.setVisible(false);
                _filenameTxt.setVisible( false );
                _filenameLbl.setVisible( false );
            }
        
        }
        else if( _namedType != null){
            _nameTxt.setText(_namedType.getName());
            _descriptionTxt.setText(_namedType.getDescription());
        
            // Plain named objects never show the file row.
            _filenameTxt.setVisible( false );
            _filenameLbl.setVisible( false );
            _filePanel.setVisible( false );
        
        }
    }
    /**
     * Handles the case where the user hits the upper corner X on the dialog.
     */
    void onWindowClosing(WindowEvent e){
        // The title-bar close counts as a cancel but only hides the dialog, whereas cancel
        // disposes it.
        _canceled = true;
        setVisible(false); 
    }
    
    
    
     /**
     * The given filename could be the same as the original manager's
     * filename or it could be a pre-existing filename of another manager.
     * The former case is fine, but the later is not allowed if there's
     * an attempt to overwrite.
     */
    protected boolean fileExists(){
        // isVisible reports the field's own flag, which fillForm clears for a NamedType and for a
        // manager without a file; so when it is set, _manager and its file exist for the
        // comparison below.
        if( !_filenameTxt.isVisible() ) // Just in case
            return false;
            
        String filename = _filenameTxt.getText();
        
        // manager's original file, it's ok.
        if( RMAIO.pathsEqual(filename, _manager.getFile().getAbsolutePath()) ){
        
            // The manager's own path, compared with RMAIO.pathsEqual, is allowed.
            return false;
        }
        
        // A different path that already exists on disk shows a warning and returns true, so
        // okCmdAction returns and the dialog stays open for another edit.
        File f = new File(filename);
        if(f.exists()){
            JOptionPane.showMessageDialog(this,
                I18n.getI18n("RenameDialog.ExistsMsg").format(filename),
                I18n.getI18n("RenameDialog.ExistsMsgTitle").getText(), 
                JOptionPane.WARNING_MESSAGE);
            return true;
        }
        return false;
    }

    /**
     * Returns YES, NO or CANCEL, or JOptionPane.CLOSED_OPTION if the confirm box is closed; the
     * name shown is still the object's current name, since nothing has been renamed yet.
     */
    protected int okToSave(){
        String name=null;
        
        if(_manager != null) name = _manager.getName();
        else name = _namedType.getName();
        
        return JOptionPane.showConfirmDialog(  
                this, 
                I18n.getI18n("RenameDialog.ConfirmMsg").format(name),
                I18n.getI18n("RenameDialog.ConfirmMsgTitle").getText(), 
                JOptionPane.YES_NO_CANCEL_OPTION, // Only these buttons are created
                JOptionPane.QUESTION_MESSAGE);
    }
    
    protected void okCmdAction(){
    
        if(fileExists()) {
            return;
        }
        
        // Yes saves and disposes; No disposes without saving; Cancel returns with the dialog still
        // open; closing the confirm box falls through like No. None of these paths set _canceled.
        int r = okToSave();
        
        if(r == JOptionPane.YES_OPTION)
            saveForm();
            
        else if (r == JOptionPane.CANCEL_OPTION)
            return;
    
        dispose();
    }
    
    protected void saveForm(){
        // The command is created with the field values and no reference is kept; only
        // RenameManagerCmd gets the file path, since a NamedType has no file.
        if(_manager != null)
            new RenameManagerCmd(_manager, 
                _nameTxt.getText(),
                _descriptionTxt.getText(), 
                _filenameTxt.getText());
        else 
            new RenameCmd(_namedType, 
                _nameTxt.getText(), _descriptionTxt.getText());
    }
    
    /**
     * Close the dialog, which sets canceled to true.
     */
    void cancel(){
        // Unlike onWindowClosing, this disposes the dialog instead of only hiding it.
        _canceled = true;
        dispose();
    }
    
    /**
     * Returns <code>true</code> if the user pressed the cancel button.
     */
    public boolean isCanceled(){
        return _canceled; 
    }
    /**
     * Return the manager that the dialog is being invoked on.
     */
    public Manager getOriginalManager(){
        return _manager;
    }
	
    // Fields
    private boolean _canceled = false;
    private boolean _autoClose = true;

    protected Manager _manager;
    protected NamedType _namedType;
    protected String _mgrType;

    protected RmaJTextField _nameTxt;
    protected RMADescriptionField _descriptionTxt;
    protected JLabel _nameLbl,  _descriptionLbl;

    protected RmaJTextField _filenameTxt;
    protected JLabel _filenameLbl;
    protected JPanel _filePanel;

    protected ButtonCmdPanel _cmdPanel;
    /**
     * Null until collectExistingNames fills it, and it stays null for a NamedType.
     */
    protected List _existingNames;

    protected ExistingNameVerifier _nameVerifier;
}
