/*
 * Orders service messages by applying the given comparators in turn and returning the first
 * non-zero result, so later comparators only break ties. With no comparators, or when every
 * comparator reports equality, two messages compare as equal. The comparators are set only in the
 * constructor.
 */
package dk.tv2.ovp.core.utils.servicestatus;

import dk.tv2.ovp.core.model.servicestatus.ServiceMessage;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class ServiceMessageChainedComparator implements Comparator<ServiceMessage> {

    private List<Comparator<ServiceMessage>> comparators;

    @SafeVarargs
    public ServiceMessageChainedComparator(Comparator<ServiceMessage>... comparators) {
        this.comparators = Arrays.asList(comparators);
    }

    @Override
    public int compare(ServiceMessage serviceMessage1, ServiceMessage serviceMessage2) {
        for (Comparator<ServiceMessage> comparator : this.comparators) {
            int result = comparator.compare(serviceMessage1, serviceMessage2);
            if (result != 0) {
                return result;
            }
        }

        return 0;
    }
}
