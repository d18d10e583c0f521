/*
 * Checks how DatastoreNameService names tables from a use case's settings and an entity's
 * @Datastore type, treating unannotated entities as versioned. It also checks that each pattern is
 * tested against the rule for its type only when a name is resolved.
 */
package com.dorsadex.odf.dw.datastore;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.dorsadex.odf.dw.UseCaseSettings;

import org.junit.jupiter.api.Test;

class DatastoreNameServiceTest {

    static class Invoice {
    }

    @Datastore(type = DatastoreType.NON_VERSIONED)
    static class Customer {
    }

    @Datastore(type = DatastoreType.GLOBAL)
    static class Country {
    }

    private final DatastoreNameService service = new DatastoreNameService(new UseCaseSettings.Builder()
            .code("inv-1")
            .versionAndModelVersion("1.2")
            .build());

    @Test
    void namesTablesByTheEntitysDatastoreType() {
        // Traced through the default pattern uc_{$use_case_code}_{$entity_name}_v{$version}: code
        // inv-1 becomes inv_1, version 1.2 becomes 1_2, and ds_ goes in front.
        assertThat(service.resolveName(Invoice.class, "invoice")).isEqualTo("ds_uc_inv_1_invoice_v1_2");
        assertThat(service.resolveName(Customer.class, "customer")).isEqualTo("ds_uc_inv_1_customer");
        // GLOBAL uses no pattern, just ds_ and the entity name.
        assertThat(service.resolveName(Country.class, "country")).isEqualTo("ds_country");
    }

    @Test
    void rejectsPatternsThatBreakTheirTypesRule() {
        // The patterns are swapped, yet build accepts them; resolveName is the step that rejects
        // them.
        DatastoreNameService misconfigured = new DatastoreNameService(new UseCaseSettings.Builder()
                .versionedDatastorePattern("uc_{$entity_name}")
                .nonVersionedDatastorePattern("uc_{$entity_name}_v{$version}")
                .build());

        assertThatThrownBy(() -> misconfigured.resolveName(DatastoreType.VERSIONED, "invoice"))
                .isInstanceOf(IllegalStateException.class)
                .hasMessageContaining("must contain \"{$version}\"");
        assertThatThrownBy(() -> misconfigured.resolveName(DatastoreType.NON_VERSIONED, "invoice"))
                .isInstanceOf(IllegalStateException.class)
                .hasMessageContaining("must not contain \"{$version}\"");
        assertThat(misconfigured.resolveName(DatastoreType.GLOBAL, "invoice")).isEqualTo("ds_invoice");
    }
}
