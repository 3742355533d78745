/*
 * Serializable container that pairs a list of ConsentInfo records with a list of NewTermInfo
 * entries and stores both list references exactly as given.
 */
package dk.tv2.ovp.core.model.terms;

import java.io.Serializable;
import java.util.List;

public class Terms implements Serializable {
    public final List<ConsentInfo> consentInfos;
    public final List<NewTermInfo> newTermInfos;

    public Terms(List<ConsentInfo> consentInfos, List<NewTermInfo> newTermInfos) {
        this.consentInfos = consentInfos;
        this.newTermInfos = newTermInfos;
    }

}
