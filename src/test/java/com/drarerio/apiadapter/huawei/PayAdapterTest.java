/*
 * Checks how PayAdapter turns HMS pay outcomes into PayNotifier calls. Verified paid results and
 * order look-ups succeed, while unpaid, badly signed, sign-less and order-less requests fail. Each
 * test passes HMSAgent.Pay.payWith a result code and a signing key. Every failure line carries the
 * cp order id, a message and an empty trace.
 */
package com.drarerio.apiadapter.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.drarerio.Platform;
import com.drarerio.entity.GameRoleInfo;
import com.drarerio.entity.OrderInfo;
import com.huawei.android.hms.agent.HMSAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPairGenerator;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class PayAdapterTest {
    /** Pairs with pay_public_key in the test copy of drarerio_config.properties. */
    private static final String PRIVATE_KEY = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgKBEaRXPNXRIJZtjdKRx67vupgsEqQkXO1MSH9k8pA0wNnXsYhUg26jtfYElloXpOcvFTrK49UItYEIdKeG5NhS99ja1u9QYXTL9m0pNZJG4svjhaQeukhu1KlDVEbJnMxdOO60KENQgY/Y+E4LCpvkoO63xpUfNUu0+seJZjnZYyQ6BZAtFrIZSMMUxXGAUhep06tJqIrlZKmVd9ZNQ2e3ACU2jHDIjANmHg8B23OczLlh6ZZqbul4X22We+Lqj0YK6ZwZA/1YMMH04hNe8DUqDwR9hYRcVM+aj+kbsWqTjCkFozLEgZDrqc552UTGdMucCNb89sP83hlSMtrvxqM8mbQ+HiWGPrZAjpSQKDXYHCkJir16phEqbjjOVOsAn4YftH1eFhRzqQ77T9fEMzSsP+cB423oItlD2l7/IpaQXfRIjsKYCoQKBBAAVC/tzoOCNVMKPMQ+Jk4bRtKB7CZbMcwp3QfBwatWyYnsorMZRlTHkOKvQdLvl9b3xilH5gNYppZkiOB82Q3saJe38tVkmi6OKbKSisK7CDOvNgxJ7mmB3zKp0L9KAY36iYoz31gRJ2d25Vo/RR/7Ri3KmZ1DP3e9iNvCx+iob9cv+K4JcTZN2ZtuoWGJDJH7A4jTmrXd3OluvotD95Hjdmt31Hgll288ul6iN/OK1msV7eQZDIcvxsNc5XWGLD+nunIUF7GomrxRT+noOrKNVOF4QpzMATqQrHDuK2Q2u/W/ylbl0LWcs7bFW/SRVNNXsk7UENLbdmS04o1AKMEVFosqKM2gt60cq9+ed7owDsm=";

    private final Recorder game = new Recorder();
    private Activity activity;
    private OrderInfo order;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Platform.getInstance().setPayNotifier(game);
        // Resets to code 0 with no key before each test; the first pay in the unpaid test shows
        // that this alone gives an unpaid result.
        HMSAgent.Pay.payWith(0, null);
        order = Recorder.gemOrder();
    }

    private void pay(String orderId, String payParams, OrderInfo orderInfo) {
        PayAdapter.getInstance().pay(activity, orderId, payParams, orderInfo, new GameRoleInfo());
    }

    @Test
    public void paidResultWithVerifiedSignatureSucceeds() {
        HMSAgent.Pay.payWith(0, PRIVATE_KEY);
        pay("sdk-1", "params@@@sign", order);
        assertEquals("pay onSuccess sdk-1|cp-1|extras", game.calls.poll());
    }

    @Test
    public void queryCodeLooksTheOrderUp() {
        // -1005 is expected to lead to an order look-up that still ends in success, with the new
        // SDK order id.
        HMSAgent.Pay.payWith(-1005, PRIVATE_KEY);
        pay("sdk-2", "params@@@sign", order);
        assertEquals("pay onSuccess sdk-2|cp-1|extras", game.calls.poll());
    }

    @Test
    public void unpaidAndBadlySignedResultsFail() throws Exception {
        pay("sdk-3", "params@@@sign", order);
        assertEquals("pay onFailed cp-1|错误码：" + HMSAgent.Pay.UNPAID + "|", game.calls.poll());

        // A freshly made 1024-bit key cannot match the configured public key, so verification must
        // fail.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        HMSAgent.Pay.payWith(0, Base64.getEncoder().encodeToString(
                generator.generateKeyPair().getPrivate().getEncoded()));
        pay("sdk-4", "params@@@sign", order);
        assertEquals("pay onFailed cp-1|签名失败|", game.calls.poll());
    }

    @Test
    public void paramsWithoutSignAndMissingOrderInfoFail() {
        // Without the @@@ separator the split gives one element, so the message is the
        // out-of-bounds text for index 1. Only its start is checked, because the rest depends on
        // the runtime.
        pay("sdk-5", "params-without-sign", order);
        String failure = game.calls.poll();
        assertTrue(failure, failure.startsWith("pay onFailed cp-1|Index 1 out of bounds"));

        // A null order gives an empty cp id in the failure line.
        pay("sdk-6", "params@@@sign", null);
        assertEquals("pay onFailed |没有订单信息|", game.calls.poll());
    }
}
