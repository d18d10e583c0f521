package stubs.controltower;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.csv.CSVRecord;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import stubs.controltower.Http.Failure;

/**
 * Part of the Control Tower stand-in (see {@link ControlTowerStandIn}): the state behind the
 * business process endpoints, kept in memory.
 * <ul>
 * <li>An imported bundle's {@code business-process/*.zip} files become definitions with one
 * instance each, titled and stepped as their {@code project.xml} says. A bundle whose
 * {@code meta-info.json} has MULTI_CONFIGURATION, USE_CASE_CODE and USE_CASE_VERSION also becomes a
 * use-case version (variation), named by {@code variation.json} and configured by
 * {@code configuration_payload.json}.</li>
 * <li>Running an instance makes a new instance (the run) and processes the run's input there and
 * then: the rows of the uploaded CSV pass through the steps in order, each step counting them as
 * its submissions; the rows reaching the end are the result. An input whose rows do not fit its
 * header makes the run end with an ERROR event and the errors flag. Steps are not executed (the
 * engine behind them is not part of the stand-in).</li>
 * </ul>
 */
final class BusinessProcesses {

    record Step(String title, String type) {
    }

    static final class Definition {
        final String uuid = UUID.randomUUID().toString();
        final String title;
        final List<Step> steps;
        final String zipPath;
        Variation variation;

        Definition(String title, List<Step> steps, String zipPath) {
            this.title = title;
            this.steps = steps;
            this.zipPath = zipPath;
        }
    }

    static final class StepRun {
        final String runUuid = UUID.randomUUID().toString();
        final Step step;
        List<Map<String, String>> input = List.of();
        int successful;
        int failed;

        StepRun(Step step) {
            this.step = step;
        }
    }

    static final class Instance {
        final String uuid = UUID.randomUUID().toString();
        final Definition definition;
        String fileSource = "NO_DATA_OPTION";
        String fileUuid;
        String status = "DRAFT";
        boolean errors;
        boolean ended;
        Long startDate;
        Long endDate;
        List<String> columns = new ArrayList<>();
        List<Map<String, String>> rows = new ArrayList<>();
        final List<StepRun> stepRuns = new ArrayList<>();
        final List<JsonObject> events = new ArrayList<>();

        Instance(Definition definition) {
            this.definition = definition;
        }
    }

    static final class Variation {
        final String uuid = UUID.randomUUID().toString();
        final long id;
        final String code;
        final String version;
        final String name;
        String flavor;
        JsonElement payload = JsonNull.INSTANCE;
        final List<Definition> definitions = new ArrayList<>();

        Variation(long id, String code, String version, String name, String flavor) {
            this.id = id;
            this.code = code;
            this.version = version;
            this.name = name;
            this.flavor = flavor;
        }
    }

    private final AtomicLong ids = new AtomicLong();
    private final Map<String, Definition> definitions = new LinkedHashMap<>();
    private final Map<String, Instance> instances = new LinkedHashMap<>();
    private final Map<String, Instance> instancesByStepRun = new LinkedHashMap<>();
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private final Map<String, JsonObject> imports = new LinkedHashMap<>();
    private final Map<String, Variation> variations = new LinkedHashMap<>();

    // ---- bundles

    synchronized JsonObject importBundle(byte[] bundle, String md5, String conflictResolutionJson) {
        JsonObject response = new JsonObject();
        if (!md5(bundle).equalsIgnoreCase(Objects.requireNonNullElse(md5, ""))) {
            response.addProperty("importStatus", "REJECTED");
            response.add("errors", strings(List.of("MD5 checksum of the bundle does not match '" + md5 + "'")));
            return response;
        }
        String strategy = "REPLACE_WITH_BP_PRIORITY";
        if (conflictResolutionJson != null && !conflictResolutionJson.isBlank()) {
            JsonElement strategyElement = JsonParser.parseString(conflictResolutionJson).getAsJsonObject().get("conflictResolutionStrategy");
            if (strategyElement != null && !strategyElement.isJsonNull()) {
                strategy = strategyElement.getAsString();
            }
        }
        String uuid = UUID.randomUUID().toString();
        imports.put(uuid, importEntries(unzip(bundle), strategy));
        response.addProperty("uuid", uuid);
        response.addProperty("importStatus", "ACCEPTED");
        response.add("errors", new JsonArray());
        return response;
    }

    synchronized JsonObject importStatus(String uuid) {
        return found(imports.get(uuid), "No bundle import " + uuid);
    }

    private JsonObject importEntries(Map<String, byte[]> entries, String strategy) {
        JsonObject status = new JsonObject();
        List<String> errors = new ArrayList<>();
        JsonObject metaInfo = entries.containsKey("meta-info.json") ? parseObject(entries.get("meta-info.json")) : new JsonObject();

        Variation variation = null;
        String code = text(metaInfo, "USE_CASE_CODE");
        String version = text(metaInfo, "USE_CASE_VERSION");
        if ("true".equalsIgnoreCase(text(metaInfo, "MULTI_CONFIGURATION")) && code != null && version != null) {
            String flavor = entries.containsKey("variation.json") ? text(parseObject(entries.get("variation.json")), "VARIATION_NAME") : null;
            flavor = flavor == null ? "default" : flavor;
            Variation existing = findVariation(code, version, flavor);
            if (existing != null && strategy.equals("FAIL")) {
                errors.add("Variation '%s:%s:%s' already exists".formatted(code, version, flavor));
            } else if (existing != null && strategy.equals("SKIP")) {
                variation = existing;
            } else {
                if (existing != null) {
                    deleteVariation(existing);
                }
                variation = new Variation(ids.incrementAndGet(), code, version, Objects.requireNonNullElse(text(metaInfo, "NAME"), code), flavor);
                if (entries.containsKey("configuration_payload.json")) {
                    variation.payload = JsonParser.parseString(new String(entries.get("configuration_payload.json"), StandardCharsets.UTF_8));
                }
                variations.put(variation.uuid, variation);
            }
        }

        JsonObject component = new JsonObject();
        component.addProperty("componentName", "BUSINESS_PROCESS");
        JsonObject details = new JsonObject();
        List<String> componentErrors = new ArrayList<>();
        List<String> infos = new ArrayList<>();
        boolean skipped = variation != null && !variation.definitions.isEmpty();
        if (errors.isEmpty()) {
            for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
                String path = entry.getKey();
                if (!path.startsWith("business-process/") || !path.endsWith(".zip")) {
                    continue;
                }
                if (skipped) {
                    variation.definitions.stream().filter(d -> path.equals(d.zipPath)).findFirst()
                            .ifPresent(d -> details.add(path, uuidObject(latestInstance(d).uuid)));
                    continue;
                }
                byte[] projectXml = unzip(entry.getValue()).entrySet().stream()
                        .filter(e -> e.getKey().equals("project.xml") || e.getKey().endsWith("/project.xml"))
                        .map(Map.Entry::getValue).findFirst().orElse(null);
                if (projectXml == null) {
                    componentErrors.add(path + ": no project.xml");
                    continue;
                }
                Definition definition = readDefinition(projectXml, path);
                if (definition.title.isBlank()) {
                    componentErrors.add(path + ": business process has no title");
                    continue;
                }
                definition.variation = variation;
                if (variation != null) {
                    variation.definitions.add(definition);
                }
                definitions.put(definition.uuid, definition);
                Instance instance = new Instance(definition);
                instances.put(instance.uuid, instance);
                details.add(path, uuidObject(instance.uuid));
                infos.add("Imported business process '" + definition.title + "'");
            }
        }
        component.add("importDetails", details);
        component.add("errors", strings(componentErrors));
        component.add("warnings", new JsonArray());
        component.add("infos", strings(infos));

        JsonArray components = new JsonArray();
        components.add(component);
        status.addProperty("status", errors.isEmpty() && componentErrors.isEmpty() ? "SUCCEEDED" : "FAILED");
        status.add("components", components);
        status.add("errors", strings(errors));
        status.addProperty("contextEmbeddedVariationId", variation == null ? null : variation.id);
        status.addProperty("variationUuid", variation == null ? null : variation.uuid);
        return status;
    }

    private static Definition readDefinition(byte[] projectXml, String zipPath) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(projectXml));
            var xpath = XPathFactory.newInstance().newXPath();
            String title = xpath.evaluate("(//project//run/campaign/title)[1]", document).trim();
            NodeList maps = (NodeList) xpath.evaluate("//runs//campaignMap/campaign", document, XPathConstants.NODESET);
            List<Step> steps = new ArrayList<>();
            for (int i = 0; i < maps.getLength(); i++) {
                Element campaign = (Element) maps.item(i);
                steps.add(new Step(xpath.evaluate("title", campaign).trim(), xpath.evaluate("executingType", campaign).trim()));
            }
            return new Definition(title, steps, zipPath);
        } catch (Exception e) {
            throw new Failure(400, zipPath + ": unreadable project.xml: " + e.getMessage());
        }
    }

    // ---- uploads and instances

    synchronized String upload(byte[] content) {
        String uuid = UUID.randomUUID().toString();
        uploads.put(uuid, content);
        return uuid;
    }

    synchronized Instance instance(String uuid) {
        return found(instances.get(uuid), "No business process instance " + uuid);
    }

    synchronized JsonObject instanceJson(String uuid) {
        return instanceJson(instance(uuid));
    }

    private JsonObject instanceJson(Instance instance) {
        JsonObject json = new JsonObject();
        json.addProperty("uuid", instance.uuid);
        json.addProperty("baseUUID", instance.uuid);
        json.addProperty("title", instance.definition.title);
        json.addProperty("definitionUUID", instance.definition.uuid);
        json.addProperty("definitionTitle", instance.definition.title);
        json.addProperty("businessProcessStatus", instance.status);
        json.addProperty("errors", instance.errors);
        json.addProperty("startDate", instance.startDate);
        json.addProperty("endDate", instance.endDate);
        json.addProperty("competedSubmissions", instance.rows.size());
        json.addProperty("submissionSize", instance.rows.size());
        return json;
    }

    synchronized void update(String uuid, JsonObject update) {
        Instance instance = instance(uuid);
        String fileSource = text(update, "fileSource");
        if (fileSource != null) {
            instance.fileSource = fileSource;
        }
        String fileUuid = text(update, "fileUuid");
        if ("SAVED_FILE".equals(instance.fileSource)) {
            if (fileUuid != null && !uploads.containsKey(fileUuid)) {
                throw new Failure(404, "No uploaded file " + fileUuid);
            }
            instance.fileUuid = fileUuid;
        } else {
            instance.fileUuid = null;
        }
    }

    /** Runs a copy of the instance, processing its input at once; answers the run's uuid. */
    synchronized String run(String uuid) {
        Instance source = instance(uuid);
        Instance run = new Instance(source.definition);
        run.fileSource = source.fileSource;
        run.fileUuid = source.fileUuid;
        run.startDate = System.currentTimeMillis();
        run.status = "PROCESSING";
        instances.put(run.uuid, run);
        event(run, "INFO", "Business process '" + run.definition.title + "' started");
        try {
            readInput(run);
            List<Map<String, String>> passing = run.rows;
            for (Step step : run.definition.steps) {
                StepRun stepRun = new StepRun(step);
                stepRun.input = passing;
                stepRun.successful = passing.size();
                run.stepRuns.add(stepRun);
                instancesByStepRun.put(stepRun.runUuid, run);
                event(run, "INFO", "Step '%s' processed %d submissions".formatted(step.title(), stepRun.successful));
            }
            event(run, "INFO", "Business process '" + run.definition.title + "' completed");
        } catch (Failure e) {
            run.errors = true;
            event(run, "ERROR", e.getMessage());
        }
        run.status = "COMPLETED";
        run.endDate = System.currentTimeMillis();
        return run.uuid;
    }

    private void readInput(Instance run) {
        if (!"SAVED_FILE".equals(run.fileSource) || run.fileUuid == null) {
            return;
        }
        String csv = new String(uploads.get(run.fileUuid), StandardCharsets.UTF_8);
        try (CSVParser parser = CSVFormat.DEFAULT.builder().setHeader().setSkipHeaderRecord(true).get().parse(new StringReader(csv))) {
            run.columns = new ArrayList<>(parser.getHeaderNames());
            List<Map<String, String>> rows = new ArrayList<>();
            for (CSVRecord record : parser) {
                if (record.size() != run.columns.size()) {
                    throw new Failure(400, "Input data row %d has %d values, but the header has %d columns"
                            .formatted(record.getRecordNumber(), record.size(), run.columns.size()));
                }
                rows.add(record.toMap());
            }
            run.rows = rows;
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            throw new Failure(400, "Input data is not readable CSV: " + e.getMessage());
        }
    }

    private void event(Instance instance, String level, String description) {
        JsonObject event = new JsonObject();
        event.addProperty("id", ids.incrementAndGet());
        event.addProperty("levelType", level);
        event.addProperty("createdTime", System.currentTimeMillis());
        event.addProperty("description", description);
        event.addProperty("runUuid", instance.uuid);
        instance.events.add(event);
    }

    synchronized void end(List<String> uuids) {
        for (String uuid : uuids) {
            Instance instance = instances.get(uuid);
            if (instance != null && !instance.ended) {
                instance.ended = true;
                event(instance, "INFO", "Business process ended");
            }
        }
    }

    synchronized void delete(List<String> uuids) {
        uuids.forEach(this::deleteInstance);
    }

    synchronized void deleteBusinessProcess(String uuid) {
        instance(uuid);
        deleteInstance(uuid);
    }

    private void deleteInstance(String uuid) {
        Instance removed = instances.remove(uuid);
        if (removed != null) {
            removed.stepRuns.forEach(stepRun -> instancesByStepRun.remove(stepRun.runUuid));
        }
    }

    synchronized JsonArray children(String uuid) {
        Instance instance = instance(uuid);
        JsonArray children = new JsonArray();
        for (StepRun stepRun : instance.stepRuns) {
            JsonObject child = new JsonObject();
            child.addProperty("uuid", stepRun.runUuid);
            child.addProperty("title", stepRun.step.title());
            child.addProperty("executingType", stepRun.step.type());
            child.addProperty("competedSubmissions", stepRun.successful);
            child.addProperty("submissionSize", stepRun.input.size());
            child.addProperty("errors", stepRun.failed > 0);
            child.addProperty("startDate", instance.startDate);
            child.addProperty("endDate", instance.endDate);
            children.add(child);
        }
        return children;
    }

    synchronized JsonObject statistics(String uuid) {
        Instance instance = instance(uuid);
        JsonObject statistics = new JsonObject();
        statistics.addProperty("completedSubmissions", instance.rows.size());
        statistics.addProperty("countProcessedSubmissions", instance.rows.size());
        statistics.addProperty("countTotalSubmissions", instance.rows.size());
        statistics.addProperty("startDate", instance.startDate);
        statistics.addProperty("endDate", instance.endDate);
        statistics.addProperty("status", instance.status);
        return statistics;
    }

    /** The rows that reached the end of the run, limited to the exported columns. */
    synchronized JsonObject finalResults(String uuid, int page, int size, JsonObject params) {
        Instance instance = instance(uuid);
        List<String> columns = exportColumns(instance.columns, params);
        JsonObject result = new JsonObject();
        result.add("columns", strings(columns));
        result.add("records", records(instance.rows, columns, page, size));
        return result;
    }

    synchronized String resultCsv(String uuid, JsonObject params) {
        Instance instance = instance(uuid);
        return csv(exportColumns(instance.columns, params), instance.rows);
    }

    /** Events page by page, newest first unless ASC is asked for. */
    synchronized JsonObject events(String uuid, int page, int size, String sortDir) {
        List<JsonObject> events = new ArrayList<>(instance(uuid).events);
        if (!"ASC".equalsIgnoreCase(sortDir)) {
            events.sort(Comparator.comparingLong((JsonObject e) -> e.get("id").getAsLong()).reversed());
        }
        return page(events, page, size, event -> event);
    }

    // ---- steps

    synchronized JsonArray steps(String uuid) {
        Instance instance = instance(uuid);
        JsonArray steps = new JsonArray();
        for (int i = 0; i < instance.definition.steps.size(); i++) {
            Step step = instance.definition.steps.get(i);
            JsonObject json = new JsonObject();
            json.addProperty("title", step.title());
            json.addProperty("type", step.type());
            json.addProperty("stepIndex", i);
            json.addProperty("runUuid", i < instance.stepRuns.size() ? instance.stepRuns.get(i).runUuid : null);
            json.addProperty("runStatus", i < instance.stepRuns.size() ? "COMPLETED" : "DRAFT");
            steps.add(json);
        }
        return steps;
    }

    synchronized JsonObject stepDetails(String runUuid) {
        StepRun stepRun = stepRun(runUuid);
        JsonObject details = new JsonObject();
        details.addProperty("uuid", stepRun.runUuid);
        details.addProperty("title", stepRun.step.title());
        details.addProperty("pendingSubmissions", 0);
        details.addProperty("successfulSubmissions", stepRun.successful);
        details.addProperty("failedSubmissions", stepRun.failed);
        details.addProperty("status", "COMPLETED");
        return details;
    }

    synchronized String stepInputCsv(String runUuid) {
        StepRun stepRun = stepRun(runUuid);
        return csv(instancesByStepRun.get(runUuid).columns, stepRun.input);
    }

    /** A step's output as result data: column headers and one page of records. */
    synchronized JsonObject stepResults(String runUuid, int page, int size, JsonObject params) {
        StepRun stepRun = stepRun(runUuid);
        List<String> columns = exportColumns(instancesByStepRun.get(runUuid).columns, params);
        JsonArray headers = new JsonArray();
        for (String column : columns) {
            JsonObject header = new JsonObject();
            header.addProperty("id", column);
            header.addProperty("title", column);
            headers.add(header);
        }
        JsonObject result = new JsonObject();
        result.add("columns", headers);
        result.add("records", records(stepRun.input.subList(0, stepRun.successful), columns, page, size));
        return result;
    }

    private StepRun stepRun(String runUuid) {
        Instance instance = found(instancesByStepRun.get(runUuid), "No step run " + runUuid);
        return instance.stepRuns.stream().filter(s -> s.runUuid.equals(runUuid)).findFirst().orElseThrow();
    }

    // ---- definitions and use cases

    synchronized JsonObject definitionInstances(String definitionUuid, int page, int size, String sortDir) {
        if (!definitions.containsKey(definitionUuid)) {
            throw new Failure(404, "No definition " + definitionUuid);
        }
        Comparator<Instance> byStart = Comparator.comparing(i -> i.startDate, Comparator.nullsFirst(Comparator.naturalOrder()));
        List<Instance> list = instances.values().stream()
                .filter(i -> i.definition.uuid.equals(definitionUuid))
                .sorted("DESC".equalsIgnoreCase(sortDir) ? byStart.reversed() : byStart)
                .toList();
        return page(list, page, size, this::instanceJson);
    }

    synchronized JsonObject definitionsOfVariation(String variationUuid, int page, int size) {
        Variation variation = variation(variationUuid);
        return page(variation.definitions, page, size, definition -> {
            JsonObject json = new JsonObject();
            json.addProperty("uuid", definition.uuid);
            json.addProperty("title", definition.title);
            json.addProperty("useCaseCode", variation.code);
            json.addProperty("useCaseVersion", variation.version);
            json.addProperty("flavor", variation.flavor);
            return json;
        });
    }

    synchronized Variation variation(String uuid) {
        return found(variations.get(uuid), "No use case version " + uuid);
    }

    synchronized JsonObject variationJson(String uuid) {
        return variationJson(variation(uuid));
    }

    private static JsonObject variationJson(Variation variation) {
        JsonObject json = new JsonObject();
        json.addProperty("uuid", variation.uuid);
        json.addProperty("contextEmbeddedVariationId", variation.id);
        json.addProperty("useCaseCode", variation.code);
        json.addProperty("useCaseName", variation.name);
        json.addProperty("version", variation.version);
        json.addProperty("flavor", variation.flavor);
        return json;
    }

    /** The first variation of a use case version, the one the use case was imported with. */
    synchronized JsonObject variationByCodeAndVersion(String code, String version) {
        return variations.values().stream()
                .filter(v -> v.code.equals(code) && v.version.equals(version))
                .findFirst()
                .map(BusinessProcesses::variationJson)
                .orElseThrow(() -> new Failure(404, "No use case '%s' version '%s'".formatted(code, version)));
    }

    /** Copies the variation with its definitions and their latest instances. */
    synchronized JsonObject copyVariation(String uuid, boolean copyConfiguration) {
        Variation original = variation(uuid);
        Variation copy = new Variation(ids.incrementAndGet(), original.code, original.version, original.name,
                uniqueFlavor(original.code, original.version, original.flavor + " copy"));
        if (copyConfiguration) {
            copy.payload = original.payload.deepCopy();
        }
        JsonArray originations = new JsonArray();
        for (Definition definition : original.definitions) {
            Definition definitionCopy = new Definition(definition.title, definition.steps, definition.zipPath);
            definitionCopy.variation = copy;
            copy.definitions.add(definitionCopy);
            definitions.put(definitionCopy.uuid, definitionCopy);
            Instance latest = latestInstance(definition);
            Instance instanceCopy = new Instance(definitionCopy);
            instanceCopy.fileSource = latest.fileSource;
            instanceCopy.fileUuid = latest.fileUuid;
            instances.put(instanceCopy.uuid, instanceCopy);
            JsonObject origination = new JsonObject();
            origination.addProperty("type", "BUSINESS_PROCESS");
            origination.addProperty("originalIdentifier", definition.uuid);
            origination.addProperty("newIdentifier", definitionCopy.uuid);
            originations.add(origination);
        }
        variations.put(copy.uuid, copy);
        JsonObject json = variationJson(copy);
        json.add("assetOriginations", originations);
        return json;
    }

    private Instance latestInstance(Definition definition) {
        return instances.values().stream()
                .filter(i -> i.definition == definition)
                .max(Comparator.comparing(i -> i.startDate, Comparator.nullsFirst(Comparator.naturalOrder())))
                .orElseThrow(() -> new Failure(409, "Definition '" + definition.title + "' has no instance"));
    }

    private String uniqueFlavor(String code, String version, String flavor) {
        String candidate = flavor;
        for (int n = 2; findVariation(code, version, candidate) != null; n++) {
            candidate = flavor + " " + n;
        }
        return candidate;
    }

    synchronized void rename(String uuid, String flavor) {
        Variation variation = variation(uuid);
        if (flavor == null || flavor.isBlank() || flavor.length() > 50) {
            throw new Failure(400, "A variation name must have 1 to 50 characters");
        }
        Variation clash = findVariation(variation.code, variation.version, flavor);
        if (clash != null && clash != variation) {
            throw new Failure(409, "Variation '%s' already exists".formatted(flavor));
        }
        variation.flavor = flavor;
    }

    synchronized void deleteVariation(String code, String version, String flavor) {
        deleteVariation(found(findVariation(code, version, flavor), "No variation '%s:%s:%s'".formatted(code, version, flavor)));
    }

    synchronized void deleteVariation(String uuid) {
        deleteVariation(variation(uuid));
    }

    private void deleteVariation(Variation variation) {
        variations.remove(variation.uuid);
        for (Definition definition : variation.definitions) {
            definitions.remove(definition.uuid);
            instances.values().stream().filter(i -> i.definition == definition).map(i -> i.uuid).toList()
                    .forEach(this::deleteInstance);
        }
    }

    private Variation findVariation(String code, String version, String flavor) {
        return variations.values().stream()
                .filter(v -> v.code.equals(code) && v.version.equals(version) && v.flavor.equals(flavor))
                .findFirst().orElse(null);
    }

    /** Use cases (by code), each with its versions matching the given filters. */
    synchronized JsonArray useCases(String code, String flavor, String version) {
        Map<String, JsonObject> useCases = new LinkedHashMap<>();
        for (Variation variation : variations.values()) {
            if ((code != null && !code.equals(variation.code)) || (flavor != null && !flavor.equals(variation.flavor))
                    || (version != null && !version.equals(variation.version))) {
                continue;
            }
            JsonObject useCase = useCases.computeIfAbsent(variation.code, c -> {
                JsonObject json = new JsonObject();
                json.addProperty("code", c);
                json.addProperty("name", variation.name);
                json.add("versions", new JsonArray());
                return json;
            });
            useCase.getAsJsonArray("versions").add(variationJson(variation));
        }
        JsonArray result = new JsonArray();
        useCases.values().forEach(result::add);
        return result;
    }

    synchronized JsonObject configuration(String uuid) {
        JsonObject json = new JsonObject();
        json.add("payload", variation(uuid).payload);
        return json;
    }

    synchronized void updateConfiguration(String uuid, JsonElement payload) {
        variation(uuid).payload = payload;
    }

    // ---- helpers

    private static List<String> exportColumns(List<String> columns, JsonObject params) {
        if (params != null && params.has("exportColumnIds") && params.get("exportColumnIds").isJsonArray()) {
            List<String> wanted = new ArrayList<>();
            params.getAsJsonArray("exportColumnIds").forEach(e -> wanted.add(e.getAsString()));
            if (!wanted.isEmpty()) {
                return columns.stream().filter(wanted::contains).toList();
            }
        }
        return columns;
    }

    private static JsonObject records(List<Map<String, String>> rows, List<String> columns, int page, int size) {
        return page(rows, page, size, row -> {
            JsonObject data = new JsonObject();
            columns.forEach(column -> data.addProperty(column, row.get(column)));
            JsonObject record = new JsonObject();
            record.add("data", data);
            return record;
        });
    }

    /** One page of the list as Control Tower pages it: content, totalElements and last. */
    private static <T> JsonObject page(List<T> list, int page, int size, Function<T, JsonElement> toJson) {
        int from = Math.min(list.size(), page * size);
        int to = Math.min(list.size(), from + size);
        JsonArray content = new JsonArray();
        list.subList(from, to).forEach(item -> content.add(toJson.apply(item)));
        JsonObject result = new JsonObject();
        result.add("content", content);
        result.addProperty("totalElements", list.size());
        result.addProperty("last", to >= list.size());
        return result;
    }

    private static String csv(List<String> columns, List<Map<String, String>> rows) {
        StringWriter out = new StringWriter();
        try (CSVPrinter printer = new CSVPrinter(out, CSVFormat.DEFAULT)) {
            printer.printRecord(columns);
            for (Map<String, String> row : rows) {
                printer.printRecord(columns.stream().map(row::get).toList());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toString();
    }

    static Map<String, byte[]> unzip(byte[] zip) {
        Map<String, byte[]> entries = new LinkedHashMap<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                if (!entry.isDirectory()) {
                    entries.put(entry.getName().replace('\\', '/'), in.readAllBytes());
                }
            }
        } catch (IOException e) {
            throw new Failure(400, "Not a zip archive: " + e.getMessage());
        }
        return entries;
    }

    private static String md5(byte[] content) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(content));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject parseObject(byte[] json) {
        JsonElement element = JsonParser.parseString(new String(json, StandardCharsets.UTF_8));
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    /** The value looked up, or a 404 answer when there is none. */
    private static <T> T found(T value, String notFoundMessage) {
        if (value == null) {
            throw new Failure(404, notFoundMessage);
        }
        return value;
    }

    static String text(JsonObject json, String name) {
        JsonElement element = json.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static JsonArray strings(List<String> values) {
        JsonArray array = new JsonArray();
        values.forEach(array::add);
        return array;
    }

    private static JsonObject uuidObject(String uuid) {
        JsonObject json = new JsonObject();
        json.addProperty("uuid", uuid);
        return json;
    }
}
