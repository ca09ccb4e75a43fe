/*
 * Drives the token updater program end to end, with a linked pseudo-terminal pair standing in for
 * the board. Class setup starts socat and lists only one end as a serial port for RXTX; tests read
 * and write the other end. Each test calls start to run main against a fresh user.home. It then
 * presses buttons through click and uses answer to wait for, dismiss and read each dialog a press
 * raises. The widgets are reached through TokenUpdaterGUI's static fields, and socat and the port
 * are shared by every test in the class.
 */
package token;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static token.TokenUpdaterGUI.*;

import java.awt.Font;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.ini4j.Ini;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The program's jobs through main and its buttons, with a socat pseudo-terminal pair as the board. */
public class TokenUpdaterGUITest {
    /**
     * KEYS and DEFAULTS are parallel: DEFAULTS[i] is the value expected under KEYS[i] in section
     * Token_info after a start with no ticket.ini, in the same order fieldTexts reads the fields.
     */
    static final String[] KEYS = {"Company_name", "Place", "Phone", "Footer_message", "Date_time"};
    static final String[] DEFAULTS = {"Acme Devices", "Springfield-000000", "Ph:0000-0000000", "Have a Nice Day", "19/07/14 01:22:45"};
    /**
     * port is the end the program opens, and board is the far end the tests use to see what the
     * program sends and to send to it.
     */
    static String port, board;
    static Process socat;

    @BeforeClass
    public static void makeBoard() throws Exception {
        Path dir = Files.createTempDirectory("token");
        port = dir + "/ttyTOKEN";
        board = dir + "/ttyBOARD";
        // rawer keeps the ptys from echoing or translating bytes, so frames arrive exactly as
        // written.
        socat = new ProcessBuilder("socat", "pty,rawer,link=" + port, "pty,rawer,link=" + board).start();
        // Polls up to 50 times at 100 ms, about 5 s, for socat to create the link; if it never
        // appears the loop just ends and the tests fail later.
        for (int i = 0; i < 50 && !new File(board).exists(); i++)
            Thread.sleep(100);
        // RXTX takes its port list from this property, so the program sees only the pty end; it is
        // set before any test runs main.
        System.setProperty("gnu.io.rxtx.SerialPorts", port);
    }

    @AfterClass
    public static void removeBoard() {
        socat.destroy();
    }

    /** Starts the program through main with user.home at a new folder, holding ticket.ini when given. */
    static Path start(String ticketIni) throws Exception {
        Path home = Files.createTempDirectory("home");
        if (ticketIni != null)
            Files.writeString(home.resolve("ticket.ini"), ticketIni);
        // Set before main so the program looks for ticket.ini in the new folder, not the real
        // home.
        System.setProperty("user.home", home.toString());
        TokenUpdaterGUI.main(new String[0]);
        return home;
    }

    static String[] fieldTexts() {
        return new String[] {nameTxt.getText(), placeTxt.getText(), phNoTxt.getText(), ftMsgTxt.getText(), dateTxt.getText()};
    }

    static void click(JButton button) {
        // invokeLater rather than invokeAndWait, because a click that opens a modal dialog would
        // block this thread until answer closes it.
        SwingUtilities.invokeLater(button::doClick);
    }

    /** Waits up to the given seconds for a dialog, closes it and returns its message; null if none shows. */
    static String answer(int seconds) throws Exception {
        // seconds * 10 polls of 100 ms, so answer(5) looks 50 times before returning null.
        for (int i = 0; i < seconds * 10; i++) {
            for (Window window : Window.getWindows())
                if (window instanceof JDialog && window.isShowing()) {
                    // Takes the first content component to be the JOptionPane, as dialogs built by
                    // JOptionPane are laid out.
                    JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
                    // Setting a value on the pane closes its dialog, done on the event thread like
                    // any Swing change.
                    SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));
                    return String.valueOf(pane.getMessage());
                }
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void firstStartSeedsTicketIniAndLaterStartsShowItUnchanged() throws Exception {
        Path home = start(null);
        Ini ini = new Ini(home.resolve("ticket.ini").toFile());
        for (int i = 0; i < KEYS.length; i++)
            assertEquals(DEFAULTS[i], ini.get("Token_info", KEYS[i]));
        assertArrayEquals(DEFAULTS, fieldTexts());

        // A ticket.ini that already exists must be shown as is and, per the last check, left byte
        // for byte unchanged.
        String own = "[Token_info]\nCompany_name = Zeta\nPlace = Shelbyville\nPhone = 555\nFooter_message = Bye\nDate_time = 01/01/26\n";
        home = start(own);
        assertArrayEquals(new String[] {"Zeta", "Shelbyville", "555", "Bye", "01/01/26"}, fieldTexts());
        assertEquals(own, Files.readString(home.resolve("ticket.ini")));
    }

    @Test
    public void openRefusesAnOpenPortUntilCloseReleasesIt() throws Exception {
        start(null);
        click(openbtn);
        assertEquals(port + " is successfully opened", answer(5));
        click(openbtn);
        // The refusal is given a longer wait than the other dialogs.
        assertEquals("Port in use", answer(10));
        click(closebtn);
        assertEquals(port + " is successfully closed", answer(5));
        click(openbtn);
        assertEquals(port + " is successfully opened", answer(5));
        click(closebtn);
        // The close dialog is dismissed without checking, so no dialog is left over for the next
        // test.
        answer(5);
    }

    @Test
    public void writeSendsTheFiveFramesAndStoresTheNameCutForFont3() throws Exception {
        Path home = start(null);
        try (InputStream fromProgram = new FileInputStream(board)) {
            click(openbtn);
            answer(5);
            SwingUtilities.invokeAndWait(() -> {
                nameTxt.setText("Acme Devices Private Ltd");
                // With font index 3 the 24-character name is cut to 16, giving "Acme Devices Pri".
                fontCombo.setSelectedIndex(3);
            });
            click(writebtn);
            assertEquals("Please wait for confirmation after click OK", answer(5));
            long waited = System.nanoTime();
            // An empty task returns only once the event thread runs it, so a return under 2 s
            // shows WRITE is not holding that thread while it waits for confirmation.
            SwingUtilities.invokeAndWait(() -> {});
            assertTrue("the window froze during WRITE", System.nanoTime() - waited < 2_000_000_000L);
            assertEquals("Token Info Updated Successfully", answer(40));
            byte[] frames = new byte[200];
            // Each frame is @, the line number, two values, the text and $ CRLF; frame 1 carries 3
            // and 16, the cut name's length, and frame 4 carries 1. All five must come in one read
            // of at most 200 bytes.
            assertEquals("@1*3*16*Acme Devices Pri$\r\n@2*0*18*Springfield-000000$\r\n@3*0*15*Ph:0000-0000000$\r\n"
                    + "@4*1*15*Have a Nice Day$\r\n@5*0*17*19/07/14 01:22:45$\r\n",
                    new String(frames, 0, fromProgram.read(frames)));
            click(closebtn);
            answer(5);
        }
        // Read after the stream is closed; the stored name is the cut one, not what was typed.
        assertEquals("Acme Devices Pri", new Ini(home.resolve("ticket.ini").toFile()).get("Token_info", "Company_name"));
    }

    @Test
    public void whatTheBoardSendsIsPrintedAndCloseStillReturns() throws Exception {
        start(null);
        click(openbtn);
        answer(5);
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush so the program's printing of what it received reaches the buffer without
        // delay.
        System.setOut(new PrintStream(printed, true));
        try (OutputStream toProgram = new FileOutputStream(board)) {
            toProgram.write("OK\r\n".getBytes());
            for (int i = 0; i < 50 && !printed.toString().contains("OK"); i++)
                Thread.sleep(100);
        } finally {
            // Restores the real console even if waiting fails.
            System.setOut(console);
        }
        // The board sent OK with CR LF, but the printed line must end in a bare LF.
        assertTrue(printed.toString(), printed.toString().contains("OK\n"));
        click(closebtn);
        assertEquals(port + " is successfully closed", answer(5));
    }

    @Test
    public void fontPreviewShowsTheNameInEachFont() throws Exception {
        start(null);
        assertEquals(new Font("TimesNewRoman", Font.BOLD, 14), disNameLbl.getFont());
        // Expected style and size for font indexes 0 to 3; the label's text stays the company name
        // throughout.
        int[][] styleAndSize = {{Font.PLAIN, 12}, {Font.BOLD, 17}, {Font.PLAIN, 22}, {Font.BOLD, 27}};
        for (int i = 0; i < styleAndSize.length; i++) {
            int index = i;
            SwingUtilities.invokeAndWait(() -> fontCombo.setSelectedIndex(index));
            assertEquals("Acme Devices", disNameLbl.getText());
            assertEquals(styleAndSize[i][0], disNameLbl.getFont().getStyle());
            assertEquals(styleAndSize[i][1], disNameLbl.getFont().getSize());
        }
    }

    @Test
    public void clearEmptiesTheFormAndKeepsThePort() throws Exception {
        start(null);
        // invokeAndWait is safe here because clearing raises no dialog.
        SwingUtilities.invokeAndWait(clrbtn::doClick);
        assertArrayEquals(new String[] {"", "", "", "", ""}, fieldTexts());
        assertEquals("", disNameLbl.getText());
        assertEquals(0, fontCombo.getSelectedIndex());
        // The port choice survives clearing and still shows the pty end.
        assertEquals(port, COMPortCombo.getSelectedItem());
    }

    @Test
    public void closeWithNoPortOpenShowsNoDialog() throws Exception {
        start(null);
        click(closebtn);
        // A one-second wait that finds no dialog returns null.
        assertNull(answer(1));
    }
}
