// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3), whose served versions lack this older API:
// an ad service is not rebuilt; its loader and managers report "no ad" or play through an ad break by events.
package com.google.ads.interactivemedia.v3.api;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class AdsRenderingSettings {
    private List<String> mimeTypes = Collections.emptyList();
    private Set<Object> uiElements = Collections.emptySet();

    public List<String> getMimeTypes() {
        return mimeTypes;
    }

    public void setMimeTypes(List<String> mimeTypes) {
        this.mimeTypes = mimeTypes;
    }

    public Set<Object> getUiElements() {
        return uiElements;
    }

    public void setUiElements(Set<Object> uiElements) {
        this.uiElements = uiElements;
    }
}
