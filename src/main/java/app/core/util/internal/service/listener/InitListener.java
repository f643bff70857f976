package app.core.util.internal.service.listener;

import account.callback.StringResultCallback;

/** The init service ({@code @ServiceImpl}): hands the callback on to be told the init's string result. */
public interface InitListener {

    void onInit(StringResultCallback callback);
}
