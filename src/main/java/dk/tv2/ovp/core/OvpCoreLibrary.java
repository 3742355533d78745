/*
 * Process-wide holder for the configured client name, set through Builder.build and read through
 * the static getClientName.
 */
package dk.tv2.ovp.core;

public class OvpCoreLibrary {

    private static OvpCoreLibrary instance = new OvpCoreLibrary();

    private Builder builder;

    private OvpCoreLibrary() {
    }

    public static ClientName getClientName() {
        // build() must have succeeded first; until then builder is null and this call throws
        // NullPointerException.
        return instance.builder.clientName;
    }

    public static class Builder {

        private ClientName clientName;

        public Builder setClientName(ClientName clientName) {
            this.clientName = clientName;
            return this;
        }

        public void build() {
            if (clientName == null) {
                throw new IllegalStateException("OvpCoreLibrary can not build without setting client name first.");
            }
            // Each successful build replaces the stored builder, so the last one built wins.
            instance.builder = this;
        }
    }

}
