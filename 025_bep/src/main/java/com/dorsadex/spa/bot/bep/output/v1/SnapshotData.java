/*
 * Deprecated snapshot settings reduced to constants. Builder setters ignore their arguments, the
 * constructor keeps nothing, and the getters always return CSV, "keep", true and null. As a result
 * every SnapshotData equals every other and shares one hash code, so DEFAULT_INSTANCE can stand
 * for any of them.
 */
package com.dorsadex.spa.bot.bep.output.v1;

import java.io.Serializable;
import java.util.Objects;

@Deprecated
public class SnapshotData implements Serializable {

    public static final String DEFAULT_COLUMN_NAME_CASE = "keep";
    /**
     * Built once at class load; since the class has no state, this shared instance is what callers
     * such as BotTaskResultData hand out instead of new ones.
     */
    public static final SnapshotData DEFAULT_INSTANCE = SnapshotData.builder().build();

    private SnapshotData(Builder builder) {

    }

    public static Builder builder() {
        return new Builder();
    }

    public SnapshotType getType() {
        return SnapshotType.CSV;
    }

    public String getColumnNameCase() {
        return DEFAULT_COLUMN_NAME_CASE;
    }

    public Boolean getIncludeOriginalData() {
        return true;
    }

    public String getExportColumns() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so an instance of a subclass never equals a plain
        // SnapshotData even though all getters agree.
        if (o == null || getClass() != o.getClass()) return false;
        SnapshotData that = (SnapshotData) o;
        // Compares through the getters rather than fields, so equality follows whatever the
        // getters return; here they are constants, making all instances equal.
        return getType() == that.getType() && Objects.equals(getColumnNameCase(), that.getColumnNameCase()) && Objects.equals(getIncludeOriginalData(), that.getIncludeOriginalData()) && Objects.equals(getExportColumns(), that.getExportColumns());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getType(), getColumnNameCase(), getIncludeOriginalData(), getExportColumns());
    }

    @Deprecated
    public static class Builder {

        public Builder type(SnapshotType type) {
            return this;
        }

        public Builder columnNameCase(String columnNameCase) {
            return this;
        }

        public Builder includeOriginalData(Boolean includeOriginalData) {
            return this;
        }

        public Builder exportColumns(String exportColumns) {
            return this;
        }

        public SnapshotData build() {
            return new SnapshotData(this);
        }
    }
}
