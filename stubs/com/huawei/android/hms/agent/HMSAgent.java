/*
 * Stand-in for the HMS agent, here since HMS Core and Huawei's sign-in, push and billing servers
 * can't be had. It answers from state kept in this process; tests and the example set that state
 * through the methods marked as hooks.
 */
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.GetCertificationInfoHandler;
import com.huawei.android.hms.agent.game.handler.GetCertificationIntentHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.android.hms.agent.pay.handler.GetOrderHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.android.hms.agent.push.handler.DeleteTokenHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.entity.pay.OrderRequest;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.game.CertificateIntentResult;
import com.huawei.hms.support.api.game.GameUserData;
import com.huawei.hms.support.api.game.PlayerCertificationInfo;
import com.huawei.hms.support.api.pay.OrderResult;
import com.huawei.hms.support.api.push.PushReceiver;

import java.security.GeneralSecurityException;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class HMSAgent {
    /** Answer to a call that needs a connection made first, or a token this agent never issued. */
    public static final int ERROR = -1;

    private static final Deque<Integer> connectCodes = new ArrayDeque<>();
    private static Context connected;

    /** Hook: the codes the next connects answer, in turn; 0 once they are used up. */
    public static void setConnectCodes(Integer... codes) {
        connectCodes.clear();
        connectCodes.addAll(Arrays.asList(codes));
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        Integer code = connectCodes.poll();
        int rst = code == null ? 0 : code;
        if (rst == 0) {
            connected = activity.getApplicationContext();
        }
        handler.onConnect(rst);
    }

    /** Answers 0: no update is offered. */
    public static void checkUpdate(Activity activity, CheckUpdateHandler handler) {
        handler.onResult(0);
    }

    public static final class Push {
        private static final Set<String> issued = new HashSet<>();

        /** Answers 0, then broadcasts a new token to the app's push receiver. */
        public static void getToken(GetTokenHandler handler) {
            if (connected == null) {
                handler.onResult(ERROR);
                return;
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            issued.add(token);
            handler.onResult(0);
            connected.sendBroadcast(new Intent(PushReceiver.ACTION_TOKEN)
                    .setPackage(connected.getPackageName())
                    .putExtra(PushReceiver.EXTRA_TOKEN, token));
        }

        public static void deleteToken(String token, DeleteTokenHandler handler) {
            handler.onResult(issued.remove(token) ? 0 : ERROR);
        }
    }

    public static final class Pay {
        /** Answer to a pay that was not paid. */
        public static final int UNPAID = 30000;
        /** Answer to a query for an order that was never paid. */
        public static final int ORDER_NOT_FOUND = 30012;

        private static final Map<String, OrderResult> orders = new HashMap<>();
        private static int payCode;
        private static String signKey;

        /**
         * Hook: with a Base64 PKCS#8 RSA key, the next pays are paid, their results signed with it,
         * and answered with rtnCode (a code other than 0 hands no result, leaving it to a query).
         * With null, pays answer UNPAID, as they do until this is called.
         */
        public static void payWith(int rtnCode, String privateKey) {
            payCode = rtnCode;
            signKey = privateKey;
        }

        public static void pay(PayReq req, PayHandler handler) {
            if (signKey == null) {
                handler.onResult(UNPAID, null);
                return;
            }
            OrderResult order = new OrderResult(0, UUID.randomUUID().toString(), req.amount,
                    req.requestId, String.valueOf(System.currentTimeMillis()));
            try {
                order.setSign(PaySignUtil.rsaSign(PaySignUtil.getSignData(order), signKey));
            } catch (GeneralSecurityException e) {
                throw new IllegalArgumentException("bad signing key", e);
            }
            orders.put(req.requestId, order);
            handler.onResult(payCode, payCode == 0 ? order : null);
        }

        public static void getOrderDetail(OrderRequest req, GetOrderHandler handler) {
            OrderResult order = orders.get(req.getRequestId());
            handler.onResult(order == null ? ORDER_NOT_FOUND : order.getReturnCode(), order);
        }
    }

    public static final class Game {
        /** Answer to a real-name page request for a player who is already certified. */
        public static final int ALREADY_CERTIFIED = 7016;
        public static final String ACTION_CERTIFY = "com.huawei.hms.game.ACTION_CERTIFY";

        private static String playerId;
        private static int certificationCode;
        private static int hasAdault = -1;

        /**
         * Hook: the signed-in player (null for none), the code real-name queries answer, and the
         * player's hasAdault (1 adult, 0 certified minor, -1 not certified).
         */
        public static void setAccount(String player, int code, int adult) {
            playerId = player;
            certificationCode = code;
            hasAdault = adult;
        }

        public static void login(LoginHandler handler) {
            if (playerId == null) {
                handler.onResult(ERROR, null);
            } else {
                handler.onResult(0, new GameUserData(playerId));
            }
        }

        public static void getCertificationInfo(GetCertificationInfoHandler handler) {
            if (certificationCode != 0) {
                handler.onResult(certificationCode, null);
            } else {
                handler.onResult(0, new PlayerCertificationInfo(new Status(0), hasAdault));
            }
        }

        public static void getCertificationIntent(GetCertificationIntentHandler handler) {
            if (hasAdault != -1) {
                handler.onResult(ALREADY_CERTIFIED, null);
            } else {
                handler.onResult(0, new CertificateIntentResult(new Status(0), new Intent(ACTION_CERTIFY)));
            }
        }
    }
}
