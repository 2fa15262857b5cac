/*
 * Runs against the stub server from ApiServerRule. A goods search signed by RequestSigner must
 * succeed and return matching goods. The same signed map with one value changed after signing must
 * be refused with status 1.
 */
package com.valdenia.shoppingguide.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.valdenia.shoppingguide.ApiServerRule;
import com.valdenia.shoppingguide.page.index.home.bean.HomePickGoods;

import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestSignerTest {
    @Rule
    public ApiServerRule api = new ApiServerRule();

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each value is encoded before signing; sign turns the object map into the string map that the
     * client sends.
     */
    private Map<String, String> keywordSearch(String keyword) {
        Map<String, Object> params = new HashMap<>();
        params.put("r", RequestSigner.encode("goods/list"));
        params.put("keyword", RequestSigner.encode(keyword));
        params.put("scope", RequestSigner.encode("all"));
        return RequestSigner.sign(params, context);
    }

    @Test
    public void theServerAnswersASignedRequestAndRefusesAWrongSignature() {
        ApiClient client = ApiClient.create("http://api.guide.example/");
        // toBlocking().first() waits for the single answer; under the rule the schedulers are
        // immediate.
        ApiResponse<HomePickGoods> answer = client.requestGoodsList(keywordSearch("连衣裙")).toBlocking().first();
        // Status 0 is the success case.
        assertEquals(0, answer.getStatus());
        assertTrue(answer.getData().getList().size() > 0);
        assertTrue(answer.getData().getList().get(0).getTitle().contains("连衣裙"));

        Map<String, String> tampered = keywordSearch("连衣裙");
        // Only the keyword changes after signing, so the signed values and the sent values now
        // differ.
        tampered.put("keyword", RequestSigner.encode("耳机"));
        // Status 1 is the refusal the server returns for the altered request.
        assertEquals(1, client.requestGoodsList(tampered).toBlocking().first().getStatus());
    }
}
