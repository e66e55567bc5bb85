// Stand-in for the Pangle ad SDK's AdSlot (obfuscated name a_2; a_3 = AdSlot.Builder): the ad
// request's parameters. Pangle is an ad service and is not rebuilt here.
package com.bytedance.sdk.openadsdk;

public class a_2 {
    public String codeId;
    public String rewardName;
    public int rewardAmount;

    public static class a_3 {
        private final a_2 slot = new a_2();

        /** setCodeId */
        public a_3 a(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        /** setSupportDeepLink */
        public a_3 a(boolean supportDeepLink) {
            return this;
        }

        /** setAdCount */
        public a_3 a(int count) {
            return this;
        }

        /** setImageAcceptedSize */
        public a_3 a(int width, int height) {
            return this;
        }

        /** setRewardName */
        public a_3 b(String rewardName) {
            slot.rewardName = rewardName;
            return this;
        }

        /** setRewardAmount */
        public a_3 b(int rewardAmount) {
            slot.rewardAmount = rewardAmount;
            return this;
        }

        /** setUserID */
        public a_3 d(String userId) {
            return this;
        }

        /** setOrientation */
        public a_3 c(int orientation) {
            return this;
        }

        /** build */
        public a_2 a() {
            return slot;
        }
    }
}
