// Stand-in for the SDK's game callbacks.
package com.sollaza.sdk.platform;

import com.sollaza.sdk.ASCOrder;
import com.sollaza.sdk.ProductQueryResult;
import com.sollaza.sdk.verify.UToken;

import java.util.List;

public interface ASCInitListener {
    void onInitResult(int result, String desc);

    void onLoginResult(int result, UToken token);

    void onSinglePayResult(int result, ASCOrder order);

    void onPayResult(int result, String msg);

    void onProductQueryResult(List<ProductQueryResult> list);

    void onDestroy();

    void onLogout();

    void onObbInfoResult(String obbInfo);

    void onRankInfoResult(String s);

    void onGiftResult(String s);

    void onSwitchAccount(UToken uToken);
}
