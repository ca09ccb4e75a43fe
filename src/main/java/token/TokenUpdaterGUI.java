/*
 * Builds a Swing form whose five text fields are preloaded from ticket.ini in the user's home
 * folder, and sends them to a device over a serial port picked from a list. main first makes sure
 * the ini file exists, then builds the panel, which serves as listener for its own buttons, both
 * combos and the open port. OPEN must come before WRITE or CLOSE; the flag field records that the
 * port is open, and the static port, streams and ini are shared by every handler and by the writer
 * thread. WRITE sends one framed line per field and saves each value back to the ini.
 */
package token;

import gnu.io.CommPortIdentifier;
import gnu.io.NoSuchPortException;
import gnu.io.PortInUseException;
import gnu.io.SerialPort;
import gnu.io.SerialPortEvent;
import gnu.io.SerialPortEventListener;
import gnu.io.UnsupportedCommOperationException;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.TooManyListenersException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.ini4j.Ini;
import org.ini4j.InvalidFileFormatException;

/**
 * Every widget is static, so the button handlers, the preview handler and the background writer
 * thread all reach the same components without passing references.
 */
public class TokenUpdaterGUI extends JPanel implements ActionListener, ItemListener, SerialPortEventListener{
	
	public static JPanel pnl2;
	public static GridBagConstraints c;
	
    public static JTextField nameTxt, placeTxt, phNoTxt;
    public static JTextField ftMsgTxt, dateTxt;
    
	public static JButton exitbtn, writebtn, clrbtn, openbtn, closebtn;
	
	public static JLabel nameLbl, disNameLbl, placeLbl, phNoLbl, ftMsgLbl, titleLbl;
	public static JLabel fontLbl, comLbl;
	public static JLabel dateLbl;
	
	/**
	 * The items are "0" to "3" in order, so a selected index always equals its item text. The
	 * index goes into the name frame, and the text picks the preview size in itemStateChanged.
	 */
	public static String[] FONT_NO = { "0", "1", "2", "3"};
	public static JComboBox<String> fontCombo = new JComboBox<String>(FONT_NO); 
	public static JComboBox<Object> COMPortCombo;
	
	/**
	 * Preview point size for font 0; fonts 1 to 3 use 17, 22 and 27, a step of 5.
	 */
	private static final int dsize1 = 12;
    /**
     * Replaced with an empty buffer on each OPEN; serialEvent appends every byte the device sends,
     * storing carriage returns as newlines.
     */
    private static StringBuffer inputBuffer;
    private static CommPortIdentifier portId;
    private static Enumeration<?> portList;
    private static String portName;
    private static SerialPort serialport;
	/**
	 * True only between an OPEN that got past addEventListener and the next CLOSE; WRITE, CLOSE
	 * and EXIT check it before touching the port or streams.
	 */
	boolean flag = false;
    private static InputStream is;
    private static OutputStream os;
    /**
     * Assigned by CheckIniFile and again by the constructor; store_Data writes through whichever
     * instance was assigned last.
     */
    private static Ini ini = null;
    private static JFrame myframe;
    
	public TokenUpdaterGUI() {
		
		// One constraints object is reused for every widget, and each widget overwrites only the
		// fields it sets. Values carry over, so weightx stays 1.0 from the port combo onward and
		// gridwidth stays 4 for all five buttons.
		c = new GridBagConstraints();
		GridBagLayout gridbag = new GridBagLayout();
		
		try {
			// The file is expected to exist because main runs CheckIniFile first. If reading
			// throws, ini stays null and the ini.get calls below fail.
			ini = new Ini(new File(System.getProperty("user.home") + "/ticket.ini"));
		} catch (IOException e) {e.printStackTrace();}
		
		pnl2 = new JPanel();
		pnl2.setLayout(gridbag);
		
		titleLbl = new JLabel("Token Info Updater");
        titleLbl.setFont(new Font("Bookman Old Style", Font.BOLD, 30));
        c.gridx = 1;
        c.gridy = 0;
        c.ipady = 10;
        c.insets = new Insets(25, 10, 55, 150);
        c.anchor = GridBagConstraints.CENTER;
        gridbag.setConstraints(titleLbl, c);
        pnl2.add(titleLbl, c);
        
		comLbl = new JLabel("COMPort:");
		comLbl.setFont(new Font("TimesNewRoman", Font.BOLD, 14));
        c.gridx = 0;
        c.gridy = 2;
        c.ipady = 8;
        c.insets = new Insets(0, 60, 30, 0);
        c.anchor = GridBagConstraints.CENTER;
        gridbag.setConstraints(comLbl, c);
        pnl2.add(comLbl, c);
        
        COMPortCombo = new JComboBox<Object>();
        c.gridx = 1;
        c.gridy = 2;
        c.ipady = 10;
        c.weightx = 1.0;
        c.insets = new Insets(0, 40, 30, 0);
        c.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(COMPortCombo, c);
        pnl2.add(COMPortCombo, c);
        COMPortCombo.setPreferredSize(new Dimension(220,14));
		
		nameLbl = new JLabel("Name:");
		nameLbl.setFont(new Font("TimesNewRoman", Font.BOLD, 14));
        c.gridx = 0;
        c.gridy = 3;
        c.ipady = 8;
        c.insets = new Insets(0, 80, 0, 0);
        c.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(nameLbl, c);
        pnl2.add(nameLbl, c);
        
        nameTxt = new JTextField(20);
        nameTxt.setText(ini.get("Token_info", "Company_name"));
        c.gridx = 1;
        c.gridy = 3;
        c.ipady = 8;
        c.insets = new Insets(0, 40, 0, 0);
        c.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(nameTxt, c);
        pnl2.add(nameTxt, c);
        
        fontLbl = new JLabel("Font Size:");
		fontLbl.setFont(new Font("TimesNewRoman", Font.BOLD, 14));
        // The label shares cell (1,3) with the name field; the 200 pixel left inset shifts it to
        // the right of that field.
        c.gridx = 1;
        c.gridy = 3;
        c.ipady = 8;
        c.insets = new Insets(0,200,0,20);
        c.anchor = GridBagConstraints.CENTER;
        gridbag.setConstraints(fontLbl, c);
        pnl2.add(fontLbl, c);
        
        /*combo box to select font */
        c.gridx = 1;
        c.gridy = 3;
        c.ipady = 10;
        c.weightx = 1.0;
        // Same cell again; a left inset of 385 places the combo past the font label.
        c.insets = new Insets(0,385,0,0);
        c.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(fontCombo, c);
        // The initial font is index 2. The combo's item listener is added after this line, so the
        // preview label keeps the font set below until the selection changes.
        fontCombo.setSelectedIndex(2);
        pnl2.add(fontCombo, c);
        fontCombo.setPreferredSize(new Dimension(80,14));
        fontCombo.addItemListener(this);
        
        // Preview label. itemStateChanged replaces its text with the name field and its font with
        // the chosen size.
        disNameLbl = new JLabel("ACME DEVICES");
		disNameLbl.setFont(new Font("TimesNewRoman", Font.BOLD, 14));
        c.gridx = 1;
        c.gridy = 4;
        c.ipady = 8;
        c.insets = new Insets(0,40,0,0);
        c.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(disNameLbl, c);
        pnl2.add(disNameLbl, c);
        
        placeLbl = new JLabel("Place:");
        placeLbl.setFont(new Font("TimesNewRoman", Font.BOLD, 14));
        c.gridx = 0;
        c.gridy = 7;
        c.ipady = 8;
        c.insets = new Insets(20, 80, 0, 0);
        c.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(placeLbl, c);
        pnl2.add(placeLbl, c);
        
        placeTxt = new JTextField(20);
        placeTxt.setText(ini.get("Token_info", "Place"));
        c.gridx = 1;
        c.gridy = 7;
        c.ipady = 8;
        c.insets = new Insets(15, 40, 0, 0);
        c.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(placeTxt, c);
        pnl2.add(placeTxt, c);
        
        phNoLbl = new JLabel("Phone:");
        phNoLbl.setFont(new Font("TimesNewRoman", Font.BOLD, 14));
        c.gridx = 0;
        c.gridy = 8;
        c.ipady = 8;
        c.insets = new Insets(30, 75, 0, 0);
        c.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(phNoLbl, c);
        pnl2.add(phNoLbl, c);
        
        phNoTxt = new JTextField(20);
        phNoTxt.setText(ini.get("Token_info", "Phone"));
        c.gridx = 1;
        c.gridy = 8;
        c.ipady = 8;
        c.insets = new Insets(15, 40, 0, 0);
        c.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(phNoTxt, c);
        pnl2.add(phNoTxt, c);
        
        ftMsgLbl = new JLabel("Footer Msg:");
        ftMsgLbl.setFont(new Font("TimesNewRoman", Font.BOLD, 14));
        c.gridx = 0;
        c.gridy = 9;
        c.ipady = 8;
        c.insets = new Insets(20, 35, 0, 0);
        c.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(ftMsgLbl, c);
        pnl2.add(ftMsgLbl, c);
        
        ftMsgTxt = new JTextField(20);
        ftMsgTxt.setText(ini.get("Token_info", "Footer_message"));
        c.gridx = 1;
        c.gridy = 9;
        c.ipady = 8;
        c.insets = new Insets(20, 40, 0, 0);
        c.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(ftMsgTxt, c);
        pnl2.add(ftMsgTxt, c);
        
        dateLbl = new JLabel("Date & Time:");
        dateLbl.setFont(new Font("TimesNewRoman", Font.BOLD, 14));
        c.gridx = 0;
        c.gridy = 10;
        c.ipady = 8;
        c.insets = new Insets(0, 27, 75, 0);
        c.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(dateLbl, c);
        pnl2.add(dateLbl, c);
        
        dateTxt = new JTextField(20);
        dateTxt.setText(ini.get("Token_info", "Date_time"));
        c.gridx = 1;
        c.gridy = 10;
        c.ipady = 8;
        c.insets = new Insets(0, 40, 75, 0);
        c.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(dateTxt, c);
        pnl2.add(dateTxt, c);
        
        /* OPEN button */
        openbtn = new JButton("OPEN");
        // All five buttons sit in cell (0,10) with gridwidth 4. Left insets of 65, 165, 265, 365
        // and 465, stepping by 100, spread them in one row, and the 125 top inset places them
        // below the date row.
        c.gridx = 0;
        c.gridy = 10;
        c.gridwidth = 4;
        c.insets = new Insets(125, 65, 0, 0);
        c.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(openbtn, c);
        pnl2.add(openbtn, c);
        openbtn.setPreferredSize(new Dimension(80,25));
        openbtn.addActionListener(this);
        
        /* WRITE button */
        writebtn = new JButton("WRITE");
        c.gridx = 0;
        c.gridy = 10;
        c.gridwidth = 4;
        c.insets = new Insets(125, 165, 0, 0);
        c.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(writebtn, c);
        pnl2.add(writebtn, c);
        writebtn.setPreferredSize(new Dimension(80,25));
        writebtn.addActionListener(this);
        
    
        /* CLEAR button */
        clrbtn = new JButton("CLEAR");
        c.gridx = 0;
        c.gridy = 10;
        c.gridwidth = 4;
        c.insets = new Insets(125, 265, 0, 0);
        c.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(clrbtn, c);
        pnl2.add(clrbtn, c);
        clrbtn.setPreferredSize(new Dimension(80,25));
        clrbtn.addActionListener(this);
        
        /* CLOSE button */
        closebtn = new JButton("CLOSE");
        c.gridx = 0;
        c.gridy = 10;
        c.gridwidth = 4;
        c.insets = new Insets(125, 365, 0, 0);
        c.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(closebtn, c);
        pnl2.add(closebtn, c);
        closebtn.setPreferredSize(new Dimension(80,25));
        closebtn.addActionListener(this);
        
        /* EXIT button */
        exitbtn = new JButton("EXIT");
        c.gridx = 0;
        c.gridy = 10;
        c.gridwidth = 4;
        c.insets = new Insets(125, 465, 0, 0);
        c.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(exitbtn, c);
        pnl2.add(exitbtn, c);
        exitbtn.setPreferredSize(new Dimension(80,25));
        exitbtn.addActionListener(this);
	
        add(pnl2);
        // Only serial ports are listed. The list is filled before the item listener is added, so
        // filling it does not trigger itemStateChanged.
        portList = CommPortIdentifier.getPortIdentifiers();

        while (portList.hasMoreElements())
        {
            portId = (CommPortIdentifier) portList.nextElement();
            if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL)
                COMPortCombo.addItem(portId.getName());
        }
        // itemStateChanged ignores the event source, so a change of port also refreshes the name
        // preview.
        COMPortCombo.addItemListener(this);
	}

	/**
	 * CheckIniFile must run before the constructor, which reads the ini file to fill the fields.
	 */
	public static void main(String[] args) {
		CheckIniFile();
		TokenUpdaterGUI tokenupdater = new TokenUpdaterGUI();
		myframe = new JFrame();
		myframe.setTitle("Token Info Updater");
		myframe.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		myframe.setContentPane(tokenupdater);
        myframe.setSize(750, 625);
        myframe.setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		if(e.getSource()==openbtn)
		{
			// If no port is listed, the selection is null.
			portName = (String) COMPortCombo.getSelectedItem();
            try {
                // On NoSuchPortException only a message is printed, and portId keeps the value it
                // last held, which after construction is the last port enumerated.
                portId = CommPortIdentifier.getPortIdentifier(portName);
            } catch (NoSuchPortException e2) {
                System.out.println(e2.toString());
            }
            try {
                // Waits up to 3000 ms for another owner to release the port before throwing
                // PortInUseException.
                serialport = (SerialPort) portId.open("SerialDemo", 3000);
                // 9600 baud, 8 data bits, 1 stop bit, no parity; the device side must use the same
                // settings.
                serialport.setSerialPortParams(9600, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
                inputBuffer = new StringBuffer();
                // serialEvent reads what the board sends back; the 100 ms receive timeout makes its
                // read() return -1 once the line is quiet, so its loop ends and CLOSE can return.
                serialport.addEventListener(this);
                serialport.notifyOnDataAvailable(true);
                serialport.enableReceiveTimeout(100);
                flag = true;
                try {
                    is = serialport.getInputStream();
                    // The port's own stream is kept, so a failed write throws and WRITE reports it.
                    os = serialport.getOutputStream();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                JOptionPane.showMessageDialog(null,COMPortCombo.getSelectedItem()+" is successfully opened");
                
                
            } catch (PortInUseException | UnsupportedCommOperationException | TooManyListenersException e3) {
                // All three exceptions produce the same dialog. If one is thrown before flag is
                // set, the port counts as not open and WRITE still refuses to run.
                JOptionPane.showConfirmDialog(null,"Port in use", "PortConflict" + "(" + portName + ")", JOptionPane.OK_CANCEL_OPTION);
            }
		}
		else if(e.getSource()==closebtn)
		{
			if(flag)
			{
				// The port is closed first, then its streams. Clicking CLOSE without an open port
				// does nothing and shows no message.
				serialport.close();
				try {
                    os.close();
                    is.close();
                } catch (IOException e1) {
                    JOptionPane.showMessageDialog(null,e1.toString() + "Error");
                }
                flag = false;
			JOptionPane.showMessageDialog(null,COMPortCombo.getSelectedItem()+" is successfully closed");
            }
		}	
       else if(e.getSource()==writebtn)
       {
            if(!flag)
            {
                JOptionPane.showMessageDialog(null,"Please open the COM port first");
                return;
            }
            JOptionPane.showMessageDialog(myframe,"Please wait for confirmation after click OK");
            // The frames are sent on a thread of their own, so the window stays live during the
            // pauses; WRITE is off until the update ends.
            writebtn.setEnabled(false);
            // Runs off the Swing event thread. The text fields are read from this thread while the
            // frames are sent.
            new Thread(() -> {
        	int strLen=0;
            String info="";
            String strName="";
            try{
            	myframe.validate();
            	myframe.repaint();
            	int index = fontCombo.getSelectedIndex();
           
            	strName = nameTxt.getText();
            	strLen = strName.length();
            	/* Limit name to 16 characters for fonts 1 and 3 */
            	if (index==1 || index==3)
            	{
	                if(strLen > 16)
	                {
	                	strName  = strName.substring(0, 16);
	                	strLen =16;
	                }
            	}
            	// Frame layout: '@', field number, '*', font index, '*', length, '*', text, '$',
            	// CR LF. For example, "Acme Devices" (12 chars) with index 2 gives "@1*2*12*Acme
            	// Devices$\r\n". %02d pads 5 to "05", and a length of 100 or more prints all its
            	// digits.
            	info = String.format("@1*" + index + "*%02d*%s$\r\n", strLen, strName);
                System.out.println(info);
                os.write(info.getBytes());
                // The saved name is the possibly cut one, while the text field still shows the
                // full entry.
                store_Data("Token_info","Company_name",strName);
                // A 5 second pause follows every frame, so the whole update takes about 25 seconds.
                Thread.sleep(5000);
                
                strLen = placeTxt.getText().length();
                // Place, phone and date always go out with font 0, and the footer with font 1;
                // only the name frame uses the combo.
                info = String.format("@2*0*%02d*%s$\r\n", strLen, placeTxt.getText());
                System.out.println(info);
                os.write(info.getBytes());
                store_Data("Token_info","Place",placeTxt.getText());
                Thread.sleep(5000);
                
                strLen = phNoTxt.getText().length();
                info = String.format("@3*0*%02d*%s$\r\n", strLen, phNoTxt.getText());
                System.out.println(info);
                os.write(info.getBytes());
                store_Data("Token_info","Phone",phNoTxt.getText());
                Thread.sleep(5000);
                
                strLen = ftMsgTxt.getText().length();
                info = String.format("@4*1*%02d*%s$\r\n", strLen, ftMsgTxt.getText());
                System.out.println(info);
                // Footer and date are saved before their write, while the first three fields are
                // saved only after their write returns. A failed write therefore still leaves
                // those two values stored.
                store_Data("Token_info","Footer_message",ftMsgTxt.getText());
                os.write(info.getBytes());
                Thread.sleep(5000);
                
                strLen = dateTxt.getText().length();
                info = String.format("@5*0*%02d*%s$\r\n", strLen, dateTxt.getText());
                System.out.println(info);
                store_Data("Token_info","Date_time",dateTxt.getText());
                os.write(info.getBytes());
                Thread.sleep(5000);
                // Shown only after the last frame and its pause finish.
                JOptionPane.showMessageDialog(null,"Token Info Updated Successfully","Update Ok", JOptionPane.PLAIN_MESSAGE);
               
            } catch (IOException | InterruptedException e1) {
                // An IOException or an interrupt stops the sequence at that frame. Frames already
                // sent and values already saved stay as they are.
                e1.printStackTrace();
                JOptionPane.showMessageDialog(null,e1.toString() + "Error");
            } finally {
                // Re-enables WRITE whether the sequence finished or failed.
                writebtn.setEnabled(true);
            }
            }).start();
        } 
        else if(e.getSource()==clrbtn)
        {
        	// The COM port selection is not cleared here.
        	nameTxt.setText("");
        	disNameLbl.setText("");
        	phNoTxt.setText("");
        	placeTxt.setText("");
        	ftMsgTxt.setText("");
        	dateTxt.setText("");
        	// If the font index was not already 0, this selection change fires itemStateChanged,
        	// which copies the now-empty name field into the preview label.
        	fontCombo.setSelectedIndex(0);
        }
        else if(e.getSource()==exitbtn)
        {
            // Releases the port only if OPEN succeeded; System.exit then ends the program even if
            // a write thread is still running.
            if(flag)
            {
	            serialport.close();
	            try {
	                os.close();
	                is.close();
	            } catch (IOException e1) {
	                e1.printStackTrace();
	            }
            }
            System.exit(0);
        }
		
	}
    /**
     * createNewFile returns true only when it has just created the file. Defaults are written only
     * then, and an existing ini is left untouched.
     */
    private static void CheckIniFile() {
        try {
        	File file = new File(System.getProperty("user.home") + "/ticket.ini");
            if(file.createNewFile()) {
                ini = new Ini(file);
                ini.put("Token_info","Company_name","Acme Devices");
                ini.put("Token_info","Place","Springfield-000000");
                ini.put("Token_info","Phone","Ph:0000-0000000");
                ini.put("Token_info","Footer_message","Have a Nice Day");
                ini.put("Token_info","Date_time","19/07/14 01:22:45");
                ini.store();
            }
        } catch (InvalidFileFormatException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }
    /**
     * Each call rewrites the whole ini file, so one WRITE saves the file five times, once per
     * field.
     */
    private void store_Data(String sectionName, String optionName, String value) {
    	ini.put(sectionName,optionName, value);
        try {
            ini.store();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

	@Override
	public void itemStateChanged(ItemEvent e) {
			
		// Reads the font combo whatever the event source. Each selection change fires this handler
		// twice, once for deselect and once for select, and both calls set the same text and font.
		String str = (String) fontCombo.getSelectedItem();
		disNameLbl.setText(nameTxt.getText());
			
		// The digit string is passed as the font family. Java maps an unknown family name to its
		// default logical font, so in practice only the style and size change, from 12 plain to 27
		// bold.
		if(str.equalsIgnoreCase("0"))
			disNameLbl.setFont(new Font(str, Font.PLAIN, dsize1));
		else if(str.equalsIgnoreCase("1"))
			disNameLbl.setFont(new Font(str, Font.BOLD, 17));
		else if(str.equalsIgnoreCase("2"))
			disNameLbl.setFont(new Font(str, Font.PLAIN, 22));
		else if(str.equalsIgnoreCase("3"))
			disNameLbl.setFont(new Font(str, Font.BOLD, 27));	
	}
	
	@Override
	 public void serialEvent(SerialPortEvent se) {
		// Handles only DATA_AVAILABLE. It reads one byte at a time until read returns -1, which
		// the 100 ms receive timeout set in OPEN produces once no more bytes arrive.
		int newData = 0;
		switch (se.getEventType()) {
            case SerialPortEvent.DATA_AVAILABLE:
                while (newData != -1) {
                    try {
                        is = serialport.getInputStream();
                        newData = is.read();
                        if (newData == -1) {
                            break;
                        }
                        // A carriage return is stored as a newline and not echoed; every other
                        // byte is stored and printed. For example, "OK\r\n" leaves "OK\n\n" in the
                        // buffer and prints "OK" followed by a newline.
                        if ('\r' == (char) newData) {
                            inputBuffer.append('\n');
                        } else {
                            inputBuffer.append((char) newData);
                            System.out.print((char) newData);
                        }
                    } catch (IOException ex) {
                        System.err.println(ex);
                    }
                }
            break;
        }
    }
}
