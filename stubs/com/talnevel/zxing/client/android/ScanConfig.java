// Stand-in for the maker's repackaged ZXing (not public): settings of a scan screen.
package com.talnevel.zxing.client.android;

public class ScanConfig {

    public enum CodeType {
        /** One-dimensional barcodes. */
        ONE_D
    }

    private final CodeType codeType;
    private final String prompt;
    private final boolean enabled;

    private ScanConfig(Builder builder) {
        codeType = builder.codeType;
        prompt = builder.prompt;
        enabled = builder.enabled;
    }

    public static class Builder {
        private CodeType codeType;
        private String prompt;
        private boolean enabled;

        public Builder setCodeType(CodeType codeType) {
            this.codeType = codeType;
            return this;
        }

        /** Text shown to the user while scanning. */
        public Builder setPrompt(String prompt) {
            this.prompt = prompt;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public ScanConfig build() {
            return new ScanConfig(this);
        }
    }
}
