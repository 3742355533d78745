/*
 * Orders service messages by their updated value, largest first, by subtracting the first
 * message's value from the second's.
 */
package dk.tv2.ovp.core.utils.servicestatus;

import dk.tv2.ovp.core.model.servicestatus.ServiceMessage;

import java.util.Comparator;

public class ServiceMessageDateComparator implements Comparator<ServiceMessage> {

    @Override
    public int compare(ServiceMessage o1, ServiceMessage o2) {
        return (int) (o2.updated - o1.updated);
    }
}
