/*
 * Turns an XML string into FULL_ADS_DETAILS records with a SAX parser. parse resets the static
 * list, replaces every '&' with '~', and feeds the text to RssHandler; the handler starts a record
 * when a root element opens, copies the accumulated text of each recognised child element into a
 * field when it closes, and appends the record when root closes. Get_DETAILS then returns that
 * list, and removeListData drops the record built most recently. The list is static, so every
 * instance shares it and each parse replaces it.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class INAPP_Parser {


    /**
     * Null until the first parse; shared by all instances, so a parse through one instance
     * replaces the result seen through every other.
     */
    public static ArrayList<FULL_ADS_DETAILS> full_ads_details_data;
    /**
     * Tag names are compared case-insensitively against the element's local name, so "ROOT" and
     * "root" both match.
     */
    String ROOT_TAG = "root";
    String TIMES_TAG = "Times";

    String full_app_data_1 = "fullapp1";

    String full_app_data_2 = "fullapp2";
    String full_app_data_3 = "fullapp3";

    String fullappprice = "fullappprice";
    String introprice = "introprice";
    String fullappurl = "fullappurl";
    String label = "label";

    String adfeature = "adfeature";
    String sub_feature_names = "featurename";
    String sub_feature_ides = "featuresiteid";
    String sub_feature_prices = "price";

    String normal_fullappprice = "norappprice";
    String normal_introprice = "norpromoprice";
    String normal_fullappurl = "norurl";
    String normal_label = "nortext";

    /**
     * The record being filled: created when root opens, added to the list when root closes, and
     * still referenced afterwards so removeListData can find it.
     */
    FULL_ADS_DETAILS inapp_details;

    /**
     * Text for one element may arrive in several characters callbacks, so chunks are appended here
     * and the buffer is emptied at every end tag.
     */
    private StringBuilder builder;

    /**
     * Every field starts as an empty string, so an element missing from the XML leaves "" rather
     * than null.
     */
    public class FULL_ADS_DETAILS {

        String FULL_APP_PRICE = "";
        String INTRO_PRICE = "";
        String FULL_APP_URL = "";
        String LABEL = "";

        String NORMAL_FULL_APP_PRICE = "";
        String NORMAL_INTRO_PRICE = "";
        String NORMAL_FULL_APP_URL = "";
        String NORMAL_LABEL = "";

        String FULL_APP_DATA_1 = "";
        String FULL_APP_DATA_2 = "";
        String FULL_APP_DATA_3 = "";

        String ADD_FEATURE = "";
        String SUB_FEATURE_NAME = "";
        String SUB_FEATURE_ID = "";
        String SUB_FEATURE_PRICE = "";

    }

    /**
     * xml must not be null, because replaceChars runs before the try block; any failure after that
     * is printed and swallowed, leaving whatever records were added before the error.
     */
    public void parse(String xml) {

        full_ads_details_data = new ArrayList<FULL_ADS_DETAILS>();

        System.out.println("<<<<<<<<top news xml=" + xml);

        // Values that contained '&' come back with '~' in its place.
        xml = replaceChars(xml);

        try {


            SAXParserFactory factory = SAXParserFactory.newInstance();

            SAXParser p = factory.newSAXParser();

            XMLReader xmlReader = p.getXMLReader();

            // Do not resolve external entities
            try {
                // A parser that does not support a feature throws SAXNotRecognizedException or
                // SAXNotSupportedException, both SAXExceptions, which are ignored so parsing still
                // proceeds.
                xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException ignored) {
            }

            xmlReader.setContentHandler(new RssHandler());

            // getBytes encodes with the platform default charset.
            ByteArrayInputStream byte_Stream = new ByteArrayInputStream(xml.getBytes());


            xmlReader.parse(new InputSource(byte_Stream));
            System.out.println("+++++1 Byte Stream==" + byte_Stream);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Replaces every '&' with '~' so the parser does not treat it as an entity start
    public String replaceChars(String expression) {
        char[] queryArray = new char[expression.length()];
        // Returns the input itself when no '&' is present; otherwise, for example, "a&b&c" becomes
        // "a~b~c".
        if (expression.indexOf("&") == -1) {
            return expression;
        }
        expression.getChars(0, expression.length(), queryArray, 0);
        for (int i = 0; i < queryArray.length; i++) {
            if (queryArray[i] == '&') {
                queryArray[i] = '~';
            }
        }
        return new String(queryArray);

    }

    /**
     * Returns the shared list itself, not a copy, and null if parse has never run.
     */
    public ArrayList<FULL_ADS_DETAILS> Get_DETAILS() {
        return full_ads_details_data;
    }

    /**
     * Removes the record from the latest root element; ArrayList.remove matches by equals, which
     * here is identity because FULL_ADS_DETAILS does not override it. Needs a prior parse, since
     * the list is null before one.
     */
    public void removeListData() {
        full_ads_details_data.remove(inapp_details);
    }

    class RssHandler extends DefaultHandler {

        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
            super.characters(ch, start, length);
            builder.append(ch, start, length);
            System.out.println("+++++2 Builder.String=" + new String(builder));
        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            // The checks are independent, so an end tag matching none of the names only clears the
            // buffer. Because the buffer is cleared at every end tag, an element's value holds
            // only the text after its last child closed.
            super.endElement(uri, localName, qName);

            if (localName.equalsIgnoreCase(fullappprice)) {
                inapp_details.FULL_APP_PRICE = builder.toString();
                System.out.println("Adding SRC_TAG " + builder.toString());
            }

            if (localName.equalsIgnoreCase(introprice)) {
                inapp_details.INTRO_PRICE = builder.toString();
                System.out.println("Adding LINK_TAG " + builder.toString());
            }

            if (localName.equalsIgnoreCase(fullappurl)) {
                inapp_details.FULL_APP_URL = builder.toString();
                System.out.println("Adding ID_TAG " + builder.toString());
            }

            if (localName.equalsIgnoreCase(label)) {
                inapp_details.LABEL = builder.toString();
                System.out.println("Adding COUNTER_TAG " + builder.toString());
            }
            if (localName.equalsIgnoreCase(full_app_data_1)) {
                inapp_details.FULL_APP_DATA_1 = builder.toString();
                System.out.println("Adding COUNTER_TAG " + builder.toString());
            }
            if (localName.equalsIgnoreCase(full_app_data_2)) {
                inapp_details.FULL_APP_DATA_2 = builder.toString();
                System.out.println("Adding COUNTER_TAG " + builder.toString());
            }
            if (localName.equalsIgnoreCase(full_app_data_3)) {
                inapp_details.FULL_APP_DATA_3 = builder.toString();
                System.out.println("Adding COUNTER_TAG " + builder.toString());
            }

            if (localName.equalsIgnoreCase(normal_fullappprice)) {
                inapp_details.NORMAL_FULL_APP_PRICE = builder.toString();
                System.out.println("Adding SRC_TAG " + builder.toString());
            }

            if (localName.equalsIgnoreCase(normal_introprice)) {
                inapp_details.NORMAL_INTRO_PRICE = builder.toString();
                System.out.println("Adding LINK_TAG " + builder.toString());
            }

            if (localName.equalsIgnoreCase(normal_fullappurl)) {
                inapp_details.NORMAL_FULL_APP_URL = builder.toString();
                System.out.println("Adding ID_TAG " + builder.toString());
            }

            if (localName.equalsIgnoreCase(normal_label)) {
                inapp_details.NORMAL_LABEL = builder.toString();
                System.out.println("Adding COUNTER_TAG " + builder.toString());
            }

            if (localName.equalsIgnoreCase(adfeature)) {
                inapp_details.ADD_FEATURE = builder.toString();
                System.out.println("Adding COUNTER_TAG " + builder.toString());
            }

            if (localName.equalsIgnoreCase(sub_feature_names)) {
                inapp_details.SUB_FEATURE_NAME = builder.toString();
                System.out.println("Adding COUNTER_TAG " + builder.toString());
            }

            if (localName.equalsIgnoreCase(sub_feature_ides)) {
                inapp_details.SUB_FEATURE_ID = builder.toString();
                System.out.println("Adding COUNTER_TAG " + builder.toString());
            }

            if (localName.equalsIgnoreCase(sub_feature_prices)) {
                inapp_details.SUB_FEATURE_PRICE = builder.toString();
                System.out.println("Adding COUNTER_TAG " + builder.toString());
            }

            // The record is added when root closes, after its child fields were set; each root
            // element adds one record.
            if (localName.equalsIgnoreCase(ROOT_TAG)) {

                full_ads_details_data.add(inapp_details);
                System.out.println("Adding Root " + full_ads_details_data);
            }


            builder.setLength(0);

        }

        @Override
        public void startDocument() throws SAXException {
            super.startDocument();
            // A fresh buffer per document keeps leftover text from an earlier parse out of the
            // first value.
            builder = new StringBuilder();
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes)
                throws SAXException {
            super.startElement(uri, localName, qName, attributes);
            // Child elements are expected inside root; one that closes before any root opens
            // writes into the record from an earlier parse, or throws on a null record, which ends
            // the parse.
            if (localName.equalsIgnoreCase(ROOT_TAG)) {
                inapp_details =new FULL_ADS_DETAILS();
            }

        }
    }
}
