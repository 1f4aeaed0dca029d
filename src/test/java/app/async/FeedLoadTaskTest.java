/*
 * Calls FeedLoadTask.groupSubCategories on a hand-made item list and checks the three groups it
 * returns. It runs under Robolectric with a plain Application, so the JSON classes work without
 * starting the app.
 */
package app.async;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A VIP channel page's sub-category list grouped for its rows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedLoadTaskTest {

    @Test
    public void aSubCategoryListIsGroupedIntoTitleThirdAndOtherGroups() throws Exception {
        JSONArray groups = FeedLoadTask.groupSubCategories(new JSONObject("{\"item\":["
                + "{\"subCategoryId\":\"NYTITLE\",\"subCategoryName\":\"Title\",\"subCategoryItem\":[{\"n\":1},{\"n\":2}]},"
                + "{\"subCategoryId\":\"NYSECOND_1\",\"subCategoryName\":\"Second\",\"subCategoryItem\":[{\"n\":3}]},"
                + "{\"subCategoryId\":\"NYQUIZ\",\"n\":4},"
                + "{\"subCategoryId\":\"OTHER\",\"n\":5},"
                + "{\"subCategoryId\":\"NYTHIRD\",\"subCategoryName\":\"Third\",\"subCategoryItem\":[{\"n\":6}]}]}"));
        // Traced from the input: NYTITLE and NYSECOND_1 form the first group, NYQUIZ and NYTHIRD
        // the second, and OTHER the third.
        assertEquals(3, groups.length());
        assertEquals("Title", groups.getJSONObject(0).getString("subCategoryName"));
        // The second's item (n 3) is appended after the title's 1 and 2, under the title's name.
        assertEquals("[{\"n\":1},{\"n\":2},{\"n\":3}]", groups.getJSONObject(0).getJSONArray("subCategoryItem").toString());
        assertEquals("Third", groups.getJSONObject(1).getString("subCategoryName"));
        // The quiz entry itself (n 4) comes before the third's item (n 6), even though the group
        // takes the third's name.
        assertEquals(4, groups.getJSONObject(1).getJSONArray("subCategoryItem").getJSONObject(0).getInt("n"));
        assertEquals(6, groups.getJSONObject(1).getJSONArray("subCategoryItem").getJSONObject(1).getInt("n"));
        // Entries matching no known id are kept whole in a group with id NYSub.
        assertEquals("NYSub", groups.getJSONObject(2).getString("subCategoryId"));
        assertEquals("[{\"subCategoryId\":\"OTHER\",\"n\":5}]", groups.getJSONObject(2).getJSONArray("subCategoryItem").toString());
    }
}
