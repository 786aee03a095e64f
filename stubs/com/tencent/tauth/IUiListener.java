// Stand-in for the QQ SDK (Tencent open SDK): the listener its calls answer.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
