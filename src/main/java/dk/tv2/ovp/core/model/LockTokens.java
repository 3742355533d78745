/*
 * Immutable set of three lock tokens whose JSON keys are mapped to different Java names through
 * Gson.
 */
package dk.tv2.ovp.core.model;

import com.google.gson.annotations.SerializedName;

public class LockTokens {

    /**
     * The JSON key "id" is read into lockId.
     */
    @SerializedName("id")
    public final String lockId;

    /**
     * The JSON key "encryptedLock" is read into lock; the value is stored as it arrives and never
     * decrypted here.
     */
    @SerializedName("encryptedLock")
    public final String lock;

    /**
     * The JSON key "sequenceToken" is read into lockSequenceToken.
     */
    @SerializedName("sequenceToken")
    public final String lockSequenceToken;

    public LockTokens(String lockId, String lock, String lockSequenceToken) {
        this.lockId = lockId;
        this.lock = lock;
        this.lockSequenceToken = lockSequenceToken;
    }
}
