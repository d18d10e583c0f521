package com.dorsadex.spoke.existingdw;

import java.util.Objects;

import org.apiguardian.api.API;

/**
 * The model that contains needed data about Business Process of the existing Digital Worker.
 */
@API(status = API.Status.INTERNAL, since = "2.0.4")
public class ExistingBusinessProcess {

    private final String bpUuid;
    private final String title;

    /**
     * Both fields reject null here, which is why equals can call bpUuid.equals and title.equals
     * without null checks.
     */
    public ExistingBusinessProcess(String bpUuid, String title) {
        this.bpUuid = Objects.requireNonNull(bpUuid, "bpUuid should not be null");
        this.title = Objects.requireNonNull(title, "title should not be null");
    }

    /**
     * The UUID identifier of the Business Process of existing Digital Worker.
     *
     * @return The String UUID of the Business Process.
     */
    public String getBpUuid() {
        return this.bpUuid;
    }

    /**
     * The title of the Business Process of existing Digital Worker.
     *
     * @return The String title of the Business Process.
     */
    public String getTitle() {
        return this.title;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal objects hash alike.
        return Objects.hash(bpUuid, title);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance is never equal
        // to this class, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        ExistingBusinessProcess that = (ExistingBusinessProcess) o;
        return bpUuid.equals(that.bpUuid) &&
                title.equals(that.title);
    }

    @Override
    public String toString() {
        return "ImportedBusinessProcess{" +
                "bpUuid='" + bpUuid + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
