/*
 * Shows a modal login dialog that collects a user name and password and checks them against a
 * server whose host and port it resolves at start-up. The server address comes from the supplied
 * URLSuite or from ConfigServer properties, and a host already held by the shared LoginSuite
 * replaces it. Both constructors must run initComponents before initI18NResources, because the
 * latter styles and fills components the former creates. A caller runs showMe, which blocks while
 * the modal dialog is visible, and then reads isValidEnter. That flag becomes true after a
 * successful login and also when the offline button is pressed.
 */
package cl.cgs.rmes.loginSuite.gui.gui;

import cl.cgs.rmes.loginSuite.LoginSuite;
import cl.cgs.rmes.loginSuite.LoginSuiteManager;
import cl.cgs.rmes.resources.ModalSuite;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.server.ConfigServer;
import cl.cgs.rmes.server.URLSuite;
import cl.cgs.rmes.storage.StorageSuiteServerDialog;
import cl.cgs.rmes.utilities.font.BebasNeue;
import cl.cgs.rmes.utilities.style.ButtonSuite;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class LoginRmesDialog extends javax.swing.JDialog
{
    LoginRmesConfigurationDialog dialog = new LoginRmesConfigurationDialog(this, true);
    private URLSuite url;
    /**
     * Starts false and is set true in exactly two places: a successful login() and the offline
     * button. isValidEnter therefore cannot tell a successful login from offline mode.
     */
    boolean      validEnter = false;
    LoginSuite loginRmes = LoginSuiteManager.getInstance().getLoginRmes();

    public boolean isValidEnter()
    {
	return validEnter;
    }
  
    /**
     * Keeps the caller's URLSuite object itself. initI18NResources may overwrite its host and port
     * from LoginSuite, so the caller sees that change too.
     */
    public LoginRmesDialog(URLSuite url)
    {
       // The null owner is cast to JDialog so the compiler picks the Dialog-owner overload over
       // the Frame one. The true flag makes the dialog modal.
       super ((JDialog)null, "RMES SUITE", true);
       this.url = url;
       initComponents();
       initI18NResources();
       // Makes Enter anywhere in the root pane fire buttonLogin. This only works once
       // initComponents has created the button.
       this.getRootPane().setDefaultButton(this.buttonLogin);
    }
    /**
     * Builds the server address from the "host", "port" and "providerURL" keys of the ConfigServer
     * properties. Properties.getProperty returns null for a missing key, so an absent key leaves
     * that part of the URL null.
     */
    public LoginRmesDialog()
    {
      super ((JDialog)null, "RMES", true);
      Properties prop = ConfigServer.getServerProperties();
      url = new URLSuite();
      url.setHost(prop.getProperty("host"));
      url.setPort(prop.getProperty("port"));
      url.setProviderURL(prop.getProperty("providerURL"));
      initComponents();
      initI18NResources();
      this.getRootPane().setDefaultButton(this.buttonLogin);
    }
   
      /**
       * Stacks three panels top to bottom with a vertical BoxLayout: a dark header bar, the white
       * form and a dark footer holding two icon buttons. Ends with pack so the dialog takes the
       * panels' preferred sizes.
       */
      private void initComponents()
      {

        panelHeader = new javax.swing.JPanel();
        labelTitle = new javax.swing.JLabel();
        panelContent = new javax.swing.JPanel();
        buttonLogin = new javax.swing.JButton();
        textFieldLogin = new javax.swing.JTextField();
        passwordFieldPassword = new javax.swing.JPasswordField();
        labelHost = new javax.swing.JLabel();
        labelHostValue = new javax.swing.JLabel();
        labelUser = new javax.swing.JLabel();
        labelPass = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        buttonSuiteConfig = new javax.swing.JButton();
        ButtonNoConnection = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new javax.swing.BoxLayout(getContentPane(), javax.swing.BoxLayout.Y_AXIS));

        panelHeader.setBackground(new java.awt.Color(51, 51, 51));
        // A maximum height of 35 stops BoxLayout from stretching the header vertically, while the
        // width can still grow.
        panelHeader.setMaximumSize(new java.awt.Dimension(32767, 35));
        panelHeader.setMinimumSize(new java.awt.Dimension(0, 35));
        panelHeader.setName(""); // NOI18N
        panelHeader.setPreferredSize(new java.awt.Dimension(300, 35));

        labelTitle.setFont(new java.awt.Font("Bebas Neue", java.awt.Font.PLAIN, 18)); // NOI18N
        labelTitle.setForeground(new java.awt.Color(255, 255, 255));
        labelTitle.setText("Login Suite");

        javax.swing.GroupLayout panelHeaderLayout = new javax.swing.GroupLayout(panelHeader);
        panelHeader.setLayout(panelHeaderLayout);
        panelHeaderLayout.setHorizontalGroup(
            panelHeaderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panelHeaderLayout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addComponent(labelTitle)
                .addContainerGap(241, Short.MAX_VALUE))
        );
        panelHeaderLayout.setVerticalGroup(
            panelHeaderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, panelHeaderLayout.createSequentialGroup()
                .addGap(0, 11, Short.MAX_VALUE)
                .addComponent(labelTitle))
        );

        getContentPane().add(panelHeader);

        panelContent.setBackground(new java.awt.Color(255, 255, 255));

        buttonLogin.setBackground(new java.awt.Color(0, 165, 226));
        buttonLogin.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        buttonLogin.setForeground(new java.awt.Color(255, 255, 255));
        buttonLogin.setText("Ingresar");
        buttonLogin.setBorder(null);
        buttonLogin.setBorderPainted(false);
        // With content-area filling off, setOpaque(true) on the next line still lets the blue
        // background fill the button.
        buttonLogin.setContentAreaFilled(false);
        buttonLogin.setOpaque(true);
        buttonLogin.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonLoginActionPerformed(evt);
            }
        });

        textFieldLogin.setBackground(new java.awt.Color(236, 240, 241));
        textFieldLogin.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); // NOI18N
        textFieldLogin.setForeground(new java.awt.Color(102, 102, 102));
        textFieldLogin.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        textFieldLogin.setToolTipText("Usuario");
        textFieldLogin.setBorder(null);
        textFieldLogin.setCaretColor(new java.awt.Color(102, 102, 102));
        // Every click empties the user field, including a click made to correct text already
        // typed.
        textFieldLogin.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                textFieldLoginMouseClicked(evt);
            }
        });
        textFieldLogin.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                textFieldLoginActionPerformed(evt);
            }
        });

        passwordFieldPassword.setBackground(new java.awt.Color(236, 240, 241));
        passwordFieldPassword.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); // NOI18N
        passwordFieldPassword.setForeground(new java.awt.Color(102, 102, 102));
        passwordFieldPassword.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        passwordFieldPassword.setBorder(null);
        passwordFieldPassword.setCaretColor(new java.awt.Color(102, 102, 102));
        passwordFieldPassword.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                passwordFieldPasswordMouseClicked(evt);
            }
        });
        passwordFieldPassword.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                passwordFieldPasswordActionPerformed(evt);
            }
        });
        // This handler is empty. The Enter-to-login behaviour comes from a second key listener
        // added in initI18NResources.
        passwordFieldPassword.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                passwordFieldPasswordKeyPressed(evt);
            }
        });

        labelHost.setForeground(new java.awt.Color(102, 102, 102));
        labelHost.setText("host"); // NOI18N

        labelHostValue.setForeground(new java.awt.Color(102, 102, 102));
        // Placeholder only. initI18NResources replaces it with host:port.
        labelHostValue.setText("default"); // NOI18N

        labelUser.setForeground(new java.awt.Color(102, 102, 102));
        labelUser.setText("Usuario:"); // NOI18N

        labelPass.setBackground(new java.awt.Color(102, 102, 102));
        labelPass.setForeground(new java.awt.Color(102, 102, 102));
        labelPass.setText("Contraseña:"); // NOI18N

        javax.swing.GroupLayout panelContentLayout = new javax.swing.GroupLayout(panelContent);
        panelContent.setLayout(panelContentLayout);
        panelContentLayout.setHorizontalGroup(
            panelContentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, panelContentLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(labelHost, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(labelHostValue, javax.swing.GroupLayout.PREFERRED_SIZE, 121, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(81, 185, Short.MAX_VALUE))
            .addGroup(panelContentLayout.createSequentialGroup()
                .addGap(62, 62, 62)
                .addGroup(panelContentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(labelUser)
                    .addGroup(panelContentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                        .addComponent(passwordFieldPassword)
                        .addComponent(textFieldLogin)
                        .addComponent(buttonLogin, javax.swing.GroupLayout.DEFAULT_SIZE, 238, Short.MAX_VALUE))
                    .addComponent(labelPass))
                .addGap(0, 51, Short.MAX_VALUE))
        );
        panelContentLayout.setVerticalGroup(
            panelContentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, panelContentLayout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(labelUser)
                .addGap(3, 3, 3)
                .addComponent(textFieldLogin, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(labelPass)
                .addGap(5, 5, 5)
                .addComponent(passwordFieldPassword, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(buttonLogin, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(panelContentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(labelHost)
                    .addComponent(labelHostValue))
                .addGap(19, 19, 19))
        );

        // Gives screen readers a name for the user field, which has no attached label component.
        textFieldLogin.getAccessibleContext().setAccessibleName("Usuario");

        getContentPane().add(panelContent);

        jPanel3.setBackground(new java.awt.Color(51, 51, 51));
        jPanel3.setMaximumSize(new java.awt.Dimension(32767, 35));
        jPanel3.setMinimumSize(new java.awt.Dimension(0, 35));
        jPanel3.setPreferredSize(new java.awt.Dimension(300, 35));
        jPanel3.setRequestFocusEnabled(false);
        // Left-aligned flow with 25 px between icons. FlowLayout uses the vertical gap as the top
        // offset, so -2 lifts the icons inside the 35 px bar.
        jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 25, -2));

        // getResource resolves against the classpath, so this icon file must be packaged with the
        // class.
        buttonSuiteConfig.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/suite-icons/configuration30.png"))); // NOI18N
        buttonSuiteConfig.setToolTipText("Configuración Servidor");
        buttonSuiteConfig.setBorder(null);
        buttonSuiteConfig.setContentAreaFilled(false);
        buttonSuiteConfig.setFocusable(false);
        buttonSuiteConfig.setMaximumSize(new java.awt.Dimension(50, 50));
        buttonSuiteConfig.setMinimumSize(new java.awt.Dimension(50, 50));
        buttonSuiteConfig.setPreferredSize(new java.awt.Dimension(40, 40));
        buttonSuiteConfig.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonSuiteConfigActionPerformed(evt);
            }
        });
        jPanel3.add(buttonSuiteConfig);

        ButtonNoConnection.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/suite-icons/noconnection30.png"))); // NOI18N
        ButtonNoConnection.setToolTipText("Modo sin conexión");
        ButtonNoConnection.setBorder(null);
        ButtonNoConnection.setContentAreaFilled(false);
        ButtonNoConnection.setFocusable(false);
        ButtonNoConnection.setMaximumSize(new java.awt.Dimension(40, 40));
        ButtonNoConnection.setMinimumSize(new java.awt.Dimension(40, 40));
        ButtonNoConnection.setPreferredSize(new java.awt.Dimension(40, 40));
        ButtonNoConnection.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ButtonNoConnectionActionPerformed(evt);
            }
        });
        jPanel3.add(ButtonNoConnection);

        getContentPane().add(jPanel3);

        pack();
    }
    /**
     * Left empty. Login on Enter in this field is handled by the key listener added in
     * initI18NResources.
     */
    private void passwordFieldPasswordActionPerformed(java.awt.event.ActionEvent evt) {                                                      
       
    }
    
    /**
     * The click and the default-button Enter both end up in the same login() path.
     */
    private void buttonLoginActionPerformed(java.awt.event.ActionEvent evt) {                                            
       login();
    }                                                    

    private void textFieldLoginMouseClicked(java.awt.event.MouseEvent evt) {                                           
	textFieldLogin.setText("");
    }                                          

    private void passwordFieldPasswordMouseClicked(java.awt.event.MouseEvent evt) {                                                   
	passwordFieldPassword.setText("");
    }                                                 

    private void passwordFieldPasswordKeyPressed(java.awt.event.KeyEvent evt) {                                                
       
    }                                                      
    private void textFieldLoginActionPerformed(java.awt.event.ActionEvent evt) { 
      
    }
    
    /**
     * Opens the server configuration dialog on this dialog's url. Once showMe returns, the label
     * is refreshed from ConfigServer.getServerURL(), while login() keeps using the url field.
     */
    private void buttonSuiteConfigActionPerformed(java.awt.event.ActionEvent evt) {                                                  
	StorageSuiteServerDialog dialogConfig = new StorageSuiteServerDialog(this, this.url);
        dialogConfig.showMe();
        labelHostValue.setText(ConfigServer.getServerURL().getHost()+":"+ConfigServer.getServerURL().getPort());
    }                                                 

    /**
     * Accepts the dialog without contacting the server. The flag is set before dispose so a caller
     * woken by the closing modal dialog reads true.
     */
    private void ButtonNoConnectionActionPerformed(java.awt.event.ActionEvent evt) {                                                   
	validEnter = true;
	this.dispose(); 
    }                                                  
  
    
    /**
     * The fixed 240x150 size is set first, then pack resizes the dialog to the layout's preferred
     * size. setLocationRelativeTo(null) centres it on the screen, and setVisible blocks because
     * the dialog is modal.
     */
    public void showMe(){
	Dimension dimension = new Dimension(240, 150);
	setSize(dimension);
	this.pack();
	this.setLocationRelativeTo(null);
	this.setVisible(true);
    }
 
    private javax.swing.JButton ButtonNoConnection;
    private javax.swing.JButton buttonLogin;
    private javax.swing.JButton buttonSuiteConfig;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JLabel labelHost;
    private javax.swing.JLabel labelHostValue;
    private javax.swing.JLabel labelPass;
    private javax.swing.JLabel labelTitle;
    private javax.swing.JLabel labelUser;
    private javax.swing.JPanel panelContent;
    private javax.swing.JPanel panelHeader;
    private javax.swing.JPasswordField passwordFieldPassword;
    private javax.swing.JTextField textFieldLogin;
   
    
    /**
     * Adds what initComponents does not: the window icon, localized texts from
     * Utilities.getString, the ButtonSuite styles, the host label and an Enter-key login listener.
     * It reads labels and buttons, so it must run after initComponents.
     */
    private void initI18NResources(){
	this.setIconImage(new ImageIcon(getClass().getResource("/icons/16x16/mes.png")).getImage()); 
	 
	labelHost.setText(Utilities.getString("Host"));
	ButtonSuite style = new ButtonSuite();
	style.paintConfirmButton(buttonLogin);
	style.addHoverConfirm(this.buttonSuiteConfig);
	style.addHoverConfirm(ButtonNoConnection);
	
	LoginSuiteManager newInstance = LoginSuiteManager.getInstance();
	LoginSuite  newLoginRmes = newInstance.getLoginRmes();
	// A null LoginSuite host leaves url as the constructor set it. Any other host, with its port,
	// replaces url's values. Example: properties give host "a" and LoginSuite holds "b" with port
	// "p", so login() connects to b:p and the label shows "b:p".
	if(newLoginRmes.getHost() == null){
	    labelHostValue.setText(url.getHost()+":"+url.getPort());
	}else{
	    url.setHost(newLoginRmes.getHost());
	    url.setPort(newLoginRmes.getPort());
	    labelHostValue.setText(url.getHost()+":"+url.getPort());
	}
        labelTitle.setFont(BebasNeue.getFont());
	labelTitle.setText(Utilities.getString("Login Suite"));
	 
	// updateUI reapplies the look-and-feel delegate so each label repaints with its new text and
	// font.
	labelHost.updateUI();
	labelHostValue.updateUI();
	labelTitle.updateUI();
       
	// Pressing Enter in the password field calls login(). This is the listener that actually acts
	// on that key.
	passwordFieldPassword.addKeyListener(new KeyAdapter(){
	    public void keyPressed(KeyEvent e){
		int key = e.getKeyCode();
		if (key == KeyEvent.VK_ENTER){
		    login();
		}
	    }
	});
	
}

    /**
     * Reads the typed credentials, runs a ConnectionTask through Utilities.runIndeterminateTask
     * and then reads task.auth. That field is read directly after the call, so its value is
     * whatever the task set while that call ran. Success sets validEnter and closes the dialog;
     * failure shows an alert and leaves the dialog open for another try.
     */
    public void login(){
	
	String login       = textFieldLogin.getText();
	// getPassword returns a char array, which is turned into a String so it can be passed to
	// ConnectionTask.
	String password    = new String(passwordFieldPassword.getPassword());
	System.out.println("____________________________");
	// Prints the host and port that will be used, with no separators, to standard output.
	System.out.println("host" + url.getHost() + "port" +url.getPort() );
// A boxed Boolean is immutable and passed by value, so the task cannot change this local. The
// outcome is read from task.auth instead.
Boolean authorize = false;
ConnectionTask task = new ConnectionTask(authorize, url.getHost(), url.getPort() , login, password, this);
Utilities.runIndeterminateTask(this,task);
	
	// The failure text is the localized server message, followed by ": reason" only when the
	// response has a reason. Example: a message key whose localized text is "Error" with reason
	// "timeout" gives "Error: timeout"; with a null reason it gives just "Error".
	if(!task.auth){
	String reason = "";
	if(task.serverResponse.getReason() != null){
		reason = ": "+ task.serverResponse.getReason();
	}
	String message = Utilities.getString(task.serverResponse.getMessage())+ reason;
	ModalSuite.showAlert(message);	
	} else {
	    // Set before dispose so that isValidEnter already returns true when the blocking
	    // setVisible in showMe returns.
	    validEnter = true;
	    this.dispose();
	}
	
    }
    
    /**
     * Non-static inner panel, so creating one needs an enclosing LoginRmesDialog instance. It
     * replaces the normal background with a two-tone gray fill over its whole area.
     */
    public class MyNewPanel extends JPanel {
    
	
	protected void paintComponent(Graphics g) {
	    super.paintComponent(g);
	    // Paints the gradient after super.paintComponent, so it covers the default background
	    // fill.
	    Graphics2D g2d = (Graphics2D) g;
	    g2d.setRenderingHint(RenderingHints.KEY_RENDERING,
	    RenderingHints.VALUE_RENDER_QUALITY);
	    // horizontal gray gradient, darker on the left
	    int w = getWidth();
	    // Width and height are read on each paint, so the gradient follows the panel's current
	    // size.
	    int h = getHeight();
	    
	    Color color1 = new Color(77, 77, 77);
	    Color color2 = new Color(108, 108, 108);
	    // Both end points sit at y = 0, so the colour changes only along x: gray 108 at x = w and
	    // gray 77 at x = 0. Example: at w = 300 the midpoint x = 150 blends to about gray 92.
	    GradientPaint gp = new GradientPaint(
	    w, 0, color2, 0, 0,
	    color1);
	    g2d.setPaint(gp);
	    // Fills the whole component rectangle, so no default background shows through.
	    g2d.fillRect(0, 0, w, h);
	}
    }

    
}
