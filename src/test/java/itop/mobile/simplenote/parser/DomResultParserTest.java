package itop.mobile.simplenote.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.apache.http.NameValuePair;
import org.junit.Test;

public class DomResultParserTest {

    private static final String GOOD = "<function><head><parameter><name>result</name><value>1</value></parameter></head>"
            + "<body><data><parameter><name>versionCode</name><value> 7 </value></parameter></data></body></function>";

    @Test
    public void readsHeadAndDataOfAGoodAnswer() {
        DomResultParser parser = new DomResultParser();
        assertTrue(parser.parse(GOOD));
        NameValuePair head = (NameValuePair) parser.getHeadParams().get(0);
        assertEquals("result", head.getName());
        assertEquals("1", head.getValue());
        NameValuePair data = (NameValuePair) ((List) parser.getDataParams().get(0)).get(0);
        assertEquals("versionCode", data.getName());
        assertEquals("7", data.getValue());
    }

    @Test
    public void refusesBrokenOrIncompleteAnswers() {
        DomResultParser parser = new DomResultParser();
        assertFalse(parser.parse("<function><head>"));
        assertFalse(parser.parse(""));
        assertFalse(parser.parse("<function><body><data/></body></function>"));
        assertFalse(parser.parse("<!DOCTYPE function [<!ENTITY x \"y\">]>" + GOOD));
    }
}
