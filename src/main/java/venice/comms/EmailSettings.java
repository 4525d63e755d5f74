/*
 * Holds the connection settings for one mail account as twelve public strings, six for the
 * incoming server and six for the outgoing one. Callers fill the fields either directly after the
 * empty constructor or positionally through the full constructor. toString flattens them into a
 * sequence of XML-style elements with no enclosing root. The two static factories each build a new
 * preset that callers may then modify. In both presets the user name is the literal token
 * %EMAILADDRESS% rather than a real address.
 */
package venice.comms;

public class EmailSettings {
    /**
     * Ports are kept as strings like the other fields, so no numeric range is checked anywhere in
     * this class.
     */
    public String incomingHost;
    public String incomingPort;
    public String incomingProtocol;
    public String incomingSocketType;
    public String incomingUserName;
    public String incomingAuthentication;
    /**
     * These fields mirror the incoming group one for one, in the same order.
     */
    public String outgoingHost;
    public String outgoingPort;
    public String outgoingProtocol;
    public String outgoingSocketType;
    public String outgoingUserName;
    public String outgoingAuthentication;
    
    /**
     * Leaves every field null until the caller assigns it.
     */
    public EmailSettings() {
    }
    
    /**
     * All twelve arguments are strings taken by position in field order, so swapping two of them
     * compiles without error.
     */
    public EmailSettings(String incomingHost,
                         String incomingPort,
                         String incomingProtocol,
                         String incomingSocketType,
                         String incomingUserName,
                         String incomingAuthentication,
                         String outgoingHost,
                         String outgoingPort,
                         String outgoingProtocol,
                         String outgoingSocketType,
                         String outgoingUserName,
                         String outgoingAuthentication) {
        this.incomingHost = incomingHost;
        this.incomingPort = incomingPort;
        this.incomingProtocol = incomingProtocol;
        this.incomingSocketType = incomingSocketType;
        this.incomingUserName = incomingUserName;
        this.incomingAuthentication = incomingAuthentication;
        this.outgoingHost = outgoingHost;
        this.outgoingPort = outgoingPort;
        this.outgoingProtocol = outgoingProtocol;
        this.outgoingSocketType = outgoingSocketType;
        this.outgoingUserName = outgoingUserName;
        this.outgoingAuthentication = outgoingAuthentication;
    }
    
    /**
     * Each field is wrapped in a tag named after it, in declaration order. Values are inserted
     * exactly as they are, and a null field appears as the text null.
     */
    @Override
    public String toString() {
        String out = "";
        out += "<incomingHost>" + incomingHost + "</incomingHost>";
        out += "<incomingPort>" + incomingPort + "</incomingPort>";
        out += "<incomingProtocol>" + incomingProtocol + "</incomingProtocol>";
        out += "<incomingSocketType>" + incomingSocketType + "</incomingSocketType>";
        out += "<incomingUserName>" + incomingUserName + "</incomingUserName>";
        out += "<incomingAuthentication>" + incomingAuthentication + "</incomingAuthentication>";
        out += "<outgoingHost>" + outgoingHost + "</outgoingHost>";
        out += "<outgoingPort>" + outgoingPort + "</outgoingPort>";
        out += "<outgoingProtocol>" + outgoingProtocol + "</outgoingProtocol>";
        out += "<outgoingSocketType>" + outgoingSocketType + "</outgoingSocketType>";
        out += "<outgoingUserName>" + outgoingUserName + "</outgoingUserName>";
        out += "<outgoingAuthentication>" + outgoingAuthentication + "</outgoingAuthentication>";
        return out;
    }
    
    /**
     * Incoming uses pop3 on port 995 with SSL and cleartext password authentication. Outgoing uses
     * smtp on port 465 with SSL and OAuth2 authentication.
     */
    public static EmailSettings emailSettingsGamil() {
        final EmailSettings emailSettings = new EmailSettings("pop.gmail.com",
                                                              "995",
                                                              "pop3",
                                                              "SSL",
                                                              "%EMAILADDRESS%",
                                                              "password-cleartext",
                                                              "smtp.gmail.com",
                                                              "465",
                                                              "smtp",
                                                              "SSL",
                                                              "%EMAILADDRESS%",
                                                              "OAuth2");
        return emailSettings;
    }
    
    /**
     * This preset differs from the other one on the outgoing side, using port 587 with STARTTLS
     * and cleartext password authentication.
     */
    public static EmailSettings emailSettingsAol() {
        final EmailSettings emailSettings = new EmailSettings("pop.aol.com",
                                                              "995",
                                                              "pop3",
                                                              "SSL",
                                                              "%EMAILADDRESS%",
                                                              "password-cleartext",
                                                              "smtp.aol.com",
                                                              "587",
                                                              "smtp",
                                                              "STARTTLS",
                                                              "%EMAILADDRESS%",
                                                              "password-cleartext");
        return emailSettings;
    }

}
