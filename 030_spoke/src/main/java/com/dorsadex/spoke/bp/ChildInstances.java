/*
 * Searches a tree of child instances for the first one whose "title" property equals a step name.
 * flatten yields each instance before its descendants, depth first, so a matching parent wins over
 * its children and earlier siblings win over later ones.
 */
package com.dorsadex.spoke.bp;

import com.dorsadex.spoke.ctclient.model.IInstanceDTO;

import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import org.apiguardian.api.API;

import static org.apiguardian.api.API.Status.INTERNAL;

@API(status = INTERNAL, since = "2.0.4")
public class ChildInstances {
    private final List<IInstanceDTO> instances;

    public ChildInstances(List<IInstanceDTO> instances) {
        this.instances = instances;
    }

    public Optional<IInstanceDTO> findInstanceByName(String stepName) {
        return recursiveStepSearch(instances, stepName);
    }

    protected Optional<IInstanceDTO> recursiveStepSearch(List<IInstanceDTO> instances, String stepName) {
        return instances.stream()
                .flatMap(ChildInstances::flatten)
                .filter(instance -> instance.getPropertyAsString("title").filter(stepName::equals).isPresent())
                .findFirst();
    }

    static Stream<IInstanceDTO> flatten(IInstanceDTO instance) {
        // A null children list is treated as a leaf rather than failing.
        return Stream.concat(Stream.of(instance),
                (instance.getChildren() != null) ? instance.getChildren().stream().flatMap(ChildInstances::flatten) : Stream.empty()
        );
    }
}
