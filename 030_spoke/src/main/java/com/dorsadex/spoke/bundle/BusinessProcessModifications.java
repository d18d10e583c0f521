/*
 * Modifies the business processes of a ZipBundle. Each process whose name passes the predicate is
 * parsed into a ModifiedBusinessProcess, every stored Modification is applied in list order, and
 * the result is written back as XML.
 */
package com.dorsadex.spoke.bundle;

import com.dorsadex.spoke.mock.Modification;
import com.dorsadex.spoke.mock.ModifiedBusinessProcess;
import com.dorsadex.spoke.zip.ZipBundle;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

class BusinessProcessModifications implements AssetBundleModifications {

    private final Predicate<String> namePredicate;
    private final List<Modification> modifications;

    public BusinessProcessModifications(Predicate<String> namePredicate) {
        this.namePredicate = namePredicate;
        this.modifications = new ArrayList<>();
    }

    public BusinessProcessModifications(Predicate<String> namePredicate, Modification.Builder modification, Modification.Builder... otherModifications){
        this.namePredicate = namePredicate;
        // Each builder is built once, here, so later changes to a builder do not reach this
        // object. The ArrayList is used because add appends to it later.
        this.modifications =  Stream.concat(Stream.of(modification), Stream.of(otherModifications))
                .map(Modification.Builder::build)
                .collect(Collectors.toCollection(ArrayList::new));
    }

    void add(Modification.Builder modification){
        modifications.add(modification.build());
    }

    List<Modification> getModifications() {
        return modifications;
    }

    boolean hasModifications() {
        return !modifications.isEmpty();
    }

    @Override
    public void applyTo(ZipBundle zipBundle) {

        // With no modifications the zip is left untouched, which can only happen through the
        // predicate-only constructor when add was never called.
        if (!hasModifications()) return;

        zipBundle.replaceBusinessProcess(namePredicate,
                inputStream -> {
                    ModifiedBusinessProcess modifiedBusinessProcess =
                            new ModifiedBusinessProcess(inputStream);
                    // Modifications run in insertion order on the same parsed process, so a later
                    // one sees the effects of earlier ones.
                    modifications.forEach(modifiedBusinessProcess::applyModification);
                    return modifiedBusinessProcess.toXmlStream();
                });

    }

}
