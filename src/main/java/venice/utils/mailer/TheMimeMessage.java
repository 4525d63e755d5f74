/*
 * MimeMessage that replaces the Message-ID header with one built from random digits and the domain
 * part of the host string given at construction.
 */
package venice.utils.mailer;

import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import venice.utils.NumberUtils;

class TheMimeMessage extends MimeMessage {
        String host;

        TheMimeMessage(Session session, String host) {
            super(session);
            this.host = host;
        }

        protected void updateMessageID() throws MessagingException {

            // The ID is rand1 (0 to 99), then the random number in NumberUtils.showMoney form,
            // then the second '@'-separated segment of host; a host without '@' gets no Message-ID
            // set here.
            double rand = Math.random() * 1000000;
            int rand1 = (int) (Math.random() * 100); //2 digits
            String objectID = (String) host;
            String[] ids = objectID.split("@");
            if (ids.length < 2) {
                return;
            }
            //Message-ID is built from random digits and the domain part of the host
            objectID = "<" + Integer.toString(rand1) + NumberUtils.showMoney(rand) + "@" + ids[1] + ">";
            this.setHeader("Message-ID", objectID);
        }
    }
