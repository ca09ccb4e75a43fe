package token;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static token.TokenUpdaterGUI.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.ini4j.Ini;
import org.junit.Test;

/** The program's jobs through main and its buttons. */
public class TokenUpdaterGUITest {
    static final String[] KEYS = {"Company_name", "Place", "Phone", "Footer_message", "Date_time"};
    static final String[] DEFAULTS = {"Acme Devices", "Springfield-000000", "Ph:0000-0000000", "Have a Nice Day", "19/07/14 01:22:45"};

    /** Starts the program through main with user.home at a new folder, holding ticket.ini when given. */
    static Path start(String ticketIni) throws Exception {
        Path home = Files.createTempDirectory("home");
        if (ticketIni != null)
            Files.writeString(home.resolve("ticket.ini"), ticketIni);
        System.setProperty("user.home", home.toString());
        TokenUpdaterGUI.main(new String[0]);
        return home;
    }

    static String[] fieldTexts() {
        return new String[] {nameTxt.getText(), placeTxt.getText(), phNoTxt.getText(), ftMsgTxt.getText(), dateTxt.getText()};
    }

    @Test
    public void firstStartSeedsTicketIniAndLaterStartsShowItUnchanged() throws Exception {
        Path home = start(null);
        Ini ini = new Ini(home.resolve("ticket.ini").toFile());
        for (int i = 0; i < KEYS.length; i++)
            assertEquals(DEFAULTS[i], ini.get("Token_info", KEYS[i]));
        assertArrayEquals(DEFAULTS, fieldTexts());

        String own = "[Token_info]\nCompany_name = Zeta\nPlace = Shelbyville\nPhone = 555\nFooter_message = Bye\nDate_time = 01/01/26\n";
        home = start(own);
        assertArrayEquals(new String[] {"Zeta", "Shelbyville", "555", "Bye", "01/01/26"}, fieldTexts());
        assertEquals(own, Files.readString(home.resolve("ticket.ini")));
    }
}
