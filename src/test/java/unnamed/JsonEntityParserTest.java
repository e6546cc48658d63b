/*
 * Turns JSON reply variables into entities with JsonEntityParser and checks that keys map onto
 * fields, including a list of nested entities. An empty reply gives a new entity with its
 * defaults.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.lordera.sip.entity.UserCallRecordDetails;
import com.lordera.sip.entity.UserCallRecordDetailsCdr;

/** Server replies mapped onto entities the way ResponseParser hands them to JsonEntityParser. */
public class JsonEntityParserTest {

    @Test
    public void mapsReplyVariablesOntoSettersIncludingTypedLists() throws Exception {
        // unknown_key has no matching field and must be ignored, and unit_count carries the string
        // "null".
        String variables = "{\"settings_update_force\":true,\"cdrs\":[{\"aparty\":\"4930111\",\"bparty\":\"4930222\","
                + "\"type\":\"call\",\"credit_cost\":0.25,\"credit_type\":\"credit\",\"currency\":\"EUR\","
                + "\"time\":1700000000,\"unit_count\":\"null\",\"destination\":\"Germany\",\"unknown_key\":1}]}";

        UserCallRecordDetails details = new JsonEntityParser<UserCallRecordDetails>(UserCallRecordDetails.class)
                .parseObject(variables);

        assertTrue(details.settingsUpdateForce);
        assertEquals(1, details.cdrs.size());
        UserCallRecordDetailsCdr cdr = details.cdrs.get(0);
        assertEquals("4930111", cdr.aParty);
        assertEquals("4930222", cdr.bParty);
        assertEquals(0.25, cdr.creditCost, 1e-9);
        assertEquals(1700000000L, cdr.time);
        // The entity's default unitCount of 1 is kept because the "null" value is skipped.
        assertEquals("a \"null\" value is skipped, keeping the default", 1, cdr.unitCount);
        assertEquals("Germany", cdr.destination);
    }

    @Test
    public void emptyReplyGivesAFreshEntity() throws Exception {
        // With an empty string, the result is a newly built entity whose cdrs list is empty rather
        // than null.
        UserCallRecordDetails details = new JsonEntityParser<UserCallRecordDetails>(UserCallRecordDetails.class)
                .parseObject("");
        assertTrue(details.cdrs.isEmpty());
    }
}
