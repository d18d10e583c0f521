package com.dorsadex.spoke.dw;

import com.dorsadex.spoke.bp.BusinessProcess;
import com.dorsadex.spoke.bp.BusinessProcessRun;
import com.dorsadex.spoke.bp.ControlTowerApi;
import com.dorsadex.spoke.bundle.ImportedBusinessProcess;
import com.dorsadex.spoke.existingdw.ExistingBusinessProcess;

import java.nio.file.Paths;
import java.util.Objects;
import java.util.Optional;
import java.util.function.UnaryOperator;
import java.util.regex.Pattern;

import org.apiguardian.api.API;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static org.apiguardian.api.API.Status.INTERNAL;

/**
 * Business process of a digital worker variation
 *
 * @since 2.0.4
 */
@API(status = INTERNAL, since = "2.0.4")
public class VariationBusinessProcess extends BusinessProcess {
    private static final Logger logger = LoggerFactory.getLogger(VariationBusinessProcess.class);

    private final ControlTowerApi api;

    private final DefinitionsHelper definitions;


    /**
     * Empty for BPs of existing DW variations. In that case zip-name lookups throw (see
     * getZipName).
     */
    private final Optional<String> zipPath;

    /**
     * Business process zip name. Used in {@link #matchesName(Pattern)} method for searching BP by its zip name
     */
    private final Optional<String> zipName;

    /**
     * Business process title. Used in {@link #matchesTitle(Pattern)} method for searching BP by its title
     */
    private final String title;


    /**
     * Null until the first run, and replaced by each later run.
     */
    private BusinessProcessRun businessProcessRun;


    /**
     * Create a new VariationBusinessProcess from BP UUID, zip path and title. BP zip path, which may be null in case
     * of existing DW variation, is used for searching BP inside DW bundles
     *
     * @param api      API endpoint
     * @param baseUuid instance base UUID
     * @param zipPath  BP zip path. May be null, for the sake of support existing DW variations
     * @param title    instance title
     */
    VariationBusinessProcess(ControlTowerApi api, String baseUuid, String zipPath, String title) {
        super(api, baseUuid);

        this.api = api;
        // Each BP gets its own helper for looking up instances during copy.
        this.definitions = new DefinitionsHelper(api);

        this.zipPath = Optional.ofNullable(zipPath);
        // Keeps only the file name part: "bps/sub/invoice.zip" gives "invoice.zip".
        this.zipName = this.zipPath.map(path -> Paths.get(path).getFileName().toString());
        this.title = title;
    }

    /**
     * Create variation bp from an imported bp
     *
     * @param api Control Tower API endpoint
     * @param bp  imported bp, containing required info fields
     */
    VariationBusinessProcess(ControlTowerApi api, ImportedBusinessProcess bp) {
        this(api, bp.getBpUuid(), bp.getZipPath(), bp.getTitle());
    }

    /**
     * Create variation bp from an existing bp
     *
     * @param api Control Tower API endpoint
     * @param bp  existing bp, containing required info fields
     */
    VariationBusinessProcess(ControlTowerApi api, ExistingBusinessProcess bp) {
        this(api, bp.getBpUuid(), null, bp.getTitle());
    }


    /**
     * A workaround for definitions integration - remembers the run so that its UUIDs are used afterwards
     *
     * @return BP run object
     */
    @Override
    protected BusinessProcessRun runBusinessProcess() {
        // The run is stored so getUuid and getDefinitionUUID return the run's values from now on.
        final BusinessProcessRun bpRun = super.runBusinessProcess();
        this.businessProcessRun = bpRun;
        return bpRun;
    }

    /**
     * A workaround for definitions integration - if BP has been run, we shall use UUID returned from the runner
     *
     * @return true BP uuid
     */
    @Override
    public String getUuid() {
        // Before any run this is the UUID given at construction. After a run it is the latest
        // run's UUID.
        return businessProcessRun != null ? businessProcessRun.getUuid() : super.getUuid();
    }

    /**
     * A workaround for definitions integration - if BP has been run, we shall use definition UUID returned by the
     * runner
     *
     * @return definition UUID
     */
    @Override
    public String getDefinitionUUID() {
        return businessProcessRun != null ? businessProcessRun.getDefinitionUUID() : super.getDefinitionUUID();
    }


    /**
     * Check if process has given name
     *
     * @param name name to check
     * @return {@code true} if name matches, {@code false} otherwise
     */
    boolean hasName(String name) {
        // Throws IllegalStateException when there is no zip name, rather than returning false.
        return Objects.equals(getZipName(), name);
    }

    /**
     * Check if process name matches given pattern. Equivalent of java.util.regex.Matcher#find
     *
     * @param namePattern pattern to check
     * @return {@code true} if pattern is present, {@code false} otherwise
     */
    boolean matchesName(Pattern namePattern) {
        // Partial match; also throws IllegalStateException when there is no zip name.
        return namePattern.matcher(getZipName()).find();
    }

    /**
     * Check if process title equals given title
     *
     * @param title title to check
     * @return {@code true} if titles are equal, {@code false} otherwise
     */
    boolean hasTitle(String title) {
        return Objects.equals(this.title, title);
    }

    /**
     * Check if process title matches given pattern. Equivalent of java.util.regex.Matcher#find
     *
     * @param titlePattern pattern to check
     * @return {@code true} if pattern is present, {@code false} otherwise
     */
    boolean matchesTitle(Pattern titlePattern) {
        // A null title makes the matcher throw NullPointerException.
        return titlePattern.matcher(title).find();
    }

    /**
     * Create BP copy from the object (or, to be precise, from its definition copy and title)
     *
     * @param definitionsMapper mapper for matching original and copied definition UUIDs
     * @return copied business process
     */
    VariationBusinessProcess copy(UnaryOperator<String> definitionsMapper) {

        // Reflects the latest run if one happened; otherwise it comes from the superclass.
        final String definitionUUID = getDefinitionUUID();
        final String copiedDefinitionUUID = definitionsMapper.apply(definitionUUID);

        logger.debug("Definitions BP mapping: {} <-> {}", definitionUUID, copiedDefinitionUUID);

        // Picks the most recently started instance among the first 10 whose title starts with this
        // BP's title. It throws if none is found.
        final String copiedBpUuid = definitions.findInstanceUuidByDefinitionAndTitle(copiedDefinitionUUID, title);
        // The zip path and title carry over, so lookups on the copy behave as on the original.
        return new VariationBusinessProcess(api, copiedBpUuid, zipPath.orElse(null), title);
    }

    /**
     * Get BP zip name
     *
     * @return BP zip name
     */
    private String getZipName() {
        // Thrown here so both name lookups fail with guidance toward the title methods.
        if (zipName.isEmpty()) {
            throw new IllegalStateException("The type of Digital Worker you are using does not support BP search " +
                    "by zip name. Try using one of the getBusinessProcessByTitle(String title) or " +
                    "getBusinessProcessByTitle(Pattern title) methods.");
        }

        return zipName.get();
    }

}
