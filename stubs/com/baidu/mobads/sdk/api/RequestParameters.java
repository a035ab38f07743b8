// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.baidu.mobads.sdk.api;

public class RequestParameters {
    private int downloadAppConfirmPolicy;

    private RequestParameters() {
    }

    public static class Builder {
        private final RequestParameters parameters = new RequestParameters();

        public Builder downloadAppConfirmPolicy(int policy) {
            parameters.downloadAppConfirmPolicy = policy;
            return this;
        }

        public RequestParameters build() {
            return parameters;
        }
    }
}
