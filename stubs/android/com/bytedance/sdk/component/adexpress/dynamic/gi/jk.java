/*
 * Stand-in for the ad SDK (com.bytedance.sdk.component.adexpress, dynamic ad layout), which no registry
 * serves. Written from its one caller, androidx.compose.foundation.g.g, with only the members it uses.
 */
package com.bytedance.sdk.component.adexpress.dynamic.gi;

/** A dynamic-layout element; q() gives its description, whose type names the kind of element. */
public class jk {
    private final Description description;

    public jk(String type) {
        this.description = new Description(type);
    }

    public Description q() {
        return description;
    }

    /** The element's description. */
    public static class Description {
        private final String type;

        public Description(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
