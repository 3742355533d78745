/*
 * Orders service messages by ascending severity: a negative result places the first message before
 * the second.
 */
package dk.tv2.ovp.core.utils.servicestatus;

import dk.tv2.ovp.core.model.servicestatus.ServiceMessage;

import java.util.Comparator;

public class ServiceMessageSeverityComparator implements Comparator<ServiceMessage> {

    @Override
    public int compare(ServiceMessage serviceMessage1, ServiceMessage serviceMessage2) {
        return serviceMessage1.severity - serviceMessage2.severity;
    }
}
