/*
 * Collects Variables in order, dropping nulls and EmptyVariables and splicing in the items of
 * added lists, so addVariable never stores a list as an item. Text and bytes are the items' text
 * and bytes concatenated, and a single item stands for itself.
 */
package org.dorsatix.runtime.variables;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of variables, such as the values of an element's body. Empty items are skipped
 * and nested lists are flattened.
 */
public class ListVariable extends Variable {

    private final List<Variable> list = new ArrayList<>();

    public void addVariable(Variable variable) {
        if (variable instanceof ListVariable) {
            // The other list's items are copied one level; they were added the same way, so they
            // are already flat.
            list.addAll(((ListVariable) variable).list);
        } else if (variable != null && !(variable instanceof EmptyVariable)) {
            list.add(variable);
        }
    }

    public Variable get(int index) {
        return list.get(index);
    }

    /**
     * The items themselves (Variables), in order.
     */
    public List toList() {
        // The backing list itself; changes through it bypass the filtering in addVariable.
        return list;
    }

    /**
     * The single item's object when there is exactly one item, else the list of the items' objects.
     */
    @Override
    public Object getWrappedObject() {
        if (list.size() == 1) {
            return list.get(0).getWrappedObject();
        }
        List<Object> result = new ArrayList<>(list.size());
        for (Variable variable : list) {
            result.add(variable.getWrappedObject());
        }
        return result;
    }

    /**
     * The items' text joined with no separator.
     */
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        for (Variable variable : list) {
            result.append(variable.toString());
        }
        return result.toString();
    }

    @Override
    public boolean isEmpty() {
        // Items whose text is all empty also make the list count as empty.
        return list.isEmpty() || toString().isEmpty();
    }

    @Override
    public byte[] toBinary() {
        if (list.size() == 1) {
            // A single item's bytes come back as it gives them, not copied into a new array.
            return list.get(0).toBinary();
        }
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        for (Variable variable : list) {
            result.writeBytes(variable.toBinary());
        }
        return result.toByteArray();
    }
}
