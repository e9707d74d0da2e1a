package com.dratetro.ummd.table;

import com.dratetro.workgroup.configuration.IConfigurationUI;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.rmi.RemoteException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * This is the host window of the <code>IConfigurationUI</code> instance.
 */

public class ConfigurationUIHost extends JDialog implements  ActionListener  {

	static final long serialVersionUID = -8055916503289607079L;

  //upon instantiated with a type of a preference provider, the provider's interface
  //is presented to the user and the user can make some changes.
  protected JButton bapply=new JButton("Apply");
  protected IConfigurationUI m_cui;
  protected boolean m_wasCancel;
  private static final String K_ACTION_OK = "ok";
  private static final String K_ACTION_CANCEL = "cancel";
  private static final String K_ACTION_APPLY = "apply";
  private static final String K_ACTION_RESET = "reset";

  /**
   * Creates an instance of the config UI able to run under any window.
   *
   * @param title
   * @param cui
   * @param isModal
   * @throws RemoteException
   */
  public ConfigurationUIHost(String title, Component cui, boolean isModal) throws RemoteException{
    // The cui argument must implement IConfigurationUI, or the cast throws ClassCastException.
    setTitle(title);
    setModal(isModal);
    m_cui = (IConfigurationUI)cui;
    init();
  }

  /**
   * Creates an instance of the config UI running under a dialog.
   *
   * @param dialog
   * @param title
   * @param cui
   * @param isModal
   * @throws RemoteException
   */
  public ConfigurationUIHost(JDialog dialog, String title, Component cui, boolean isModal) throws RemoteException{
    super(dialog, title, isModal);
    m_cui =  (IConfigurationUI)cui;
    init();
  }

  /**
   * Creates an instance of the config UI running under a frame window.
   *
   * @param frame
   * @param title
   * @param cui
   * @param isModal
   * @throws RemoteException
   */
  public ConfigurationUIHost(JFrame frame, String title, Component cui, boolean isModal) throws RemoteException{
    super(frame, title, isModal);
    m_cui =  (IConfigurationUI)cui;
    init();
  }

  void init() throws RemoteException {
    // Closing the window counts as a cancel, just like the Cancel button.
    addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				performeClose();
			}
	  });

    m_wasCancel=false;

    //JButtons
    JButton
      bok=new JButton("OK"),
      breset=new JButton("Reset"),
      bcancel=new JButton("Cancel");

    //Panels
    JPanel
      panel=new JPanel(new FlowLayout(FlowLayout.RIGHT)),
      panel2=new JPanel(new GridLayout(1,0,4,4));

    //add those buttons to panel.
    panel2.add(breset);
    panel2.add(bok);
    // The class is matched by its exact name, so a subclass of UMMDTableConfigUI still gets Cancel
    // and Apply.
    Class klass = m_cui.getClass();
    if( !klass.getName().equals("com.dratetro.ummd.table.UMMDTableConfigUI") ){
      //the table config UI gets no cancel and apply buttons
      panel2.add(bcancel);
      panel2.add(bapply);
    }
    panel.add(panel2);

    //add the configuration UI and the panel
    getContentPane().add((Component)m_cui);
    getContentPane().add(panel, "South");

    // Enter triggers OK, which closes the dialog only if apply succeeds.
    getRootPane().setDefaultButton(bok);
    JPanel content=(JPanel)getContentPane();
    content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

    bok.setActionCommand(K_ACTION_OK);
    breset.setActionCommand(K_ACTION_RESET);
    bapply.setActionCommand(K_ACTION_APPLY);
    bcancel.setActionCommand(K_ACTION_CANCEL);

    bok.addActionListener(this);
    breset.addActionListener(this);
    bapply.addActionListener(this);
    bcancel.addActionListener(this);
    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
  }

  /**
   * Returns the <code>IConfigurationUI</code> instance available in this host.
   *
   * @return The <code>IConfigurationUI</code> instance.
   */
  public IConfigurationUI getConfigurationUI() { return m_cui; }

  /**
   * Disposes the <code>IConfigurationUI</code> instance before calling <code>super.dispose()</code>.
   */
  public void dispose() {
	// m_cui is cleared on cancel before dispose runs, so a cancelled window-based UI is not
	// disposed here.
	if ( m_cui instanceof Window)
		((Window)m_cui).dispose();
    super.dispose();
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getActionCommand().equals(ConfigurationUIHost.K_ACTION_OK)) {
      //Check if the apply operation was ok.
      if (m_cui.apply()) dispose();
    }
    else if (e.getActionCommand().equals(ConfigurationUIHost.K_ACTION_APPLY)) {
    	m_cui.apply();
    }
    else if (e.getActionCommand().equals(ConfigurationUIHost.K_ACTION_RESET)) {
    	m_cui.reset();
    }
    else if (e.getActionCommand().equals(ConfigurationUIHost.K_ACTION_CANCEL)) {
    	performeClose();
    }
  }
  
  private void performeClose(){
	    // After a cancel, getConfigurationUI returns null; callers should check wasCanceled first.
	    m_cui = null;
	    m_wasCancel=true;
	    dispose();
  }
  
  /** Sets the apply button enabled
   * 
   * @param value true/false
   */
  public void setEnableApplyButton(boolean value)
  {
	  bapply.setEnabled( value);
  }
  
  public boolean wasCanceled(){
    return m_wasCancel;
  }
}
