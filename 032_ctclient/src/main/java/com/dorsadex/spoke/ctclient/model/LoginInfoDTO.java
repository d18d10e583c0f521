/*
 * Holds three optional values that Gson maps to and from JSON: two Boolean flags under
 * keycloakEnabled and ssoAuthenticationEnabled, and a version string. Each value can be set by a
 * chained method that returns this or by a plain setter. The Boolean getters use the is prefix but
 * return a nullable Boolean. A transient JsonElement slot sits beside the mapped fields and takes
 * no part in JSON mapping, equality or hashing.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

public class LoginInfoDTO implements JsonElementAware {
    /**
     * Get keycloakEnabled
     */
    public static final String SERIALIZED_NAME_KEYCLOAK_ENABLED = "keycloakEnabled";
    /**
     * Boxed Boolean, so an absent key leaves null, which is distinct from false. Unboxing the
     * getter's result directly, as in an if condition, throws NullPointerException when the value
     * is null.
     */
    @SerializedName(SERIALIZED_NAME_KEYCLOAK_ENABLED)
    private Boolean keycloakEnabled;
    /**
     * Get ssoAuthenticationEnabled
     */
    public static final String SERIALIZED_NAME_SSO_AUTHENTICATION_ENABLED = "ssoAuthenticationEnabled";
    @SerializedName(SERIALIZED_NAME_SSO_AUTHENTICATION_ENABLED)
    private Boolean ssoAuthenticationEnabled;
    /**
     * Get version
     */
    public static final String SERIALIZED_NAME_VERSION = "version";
    @SerializedName(SERIALIZED_NAME_VERSION)
    private String version;
    /**
     * Transient, so Gson neither writes nor fills it; only setJsonElement changes it.
     */
    private transient JsonElement jsonElement;

    @Override
    public JsonElement getJsonElement() {
        return jsonElement;
    }

    @Override
    public void setJsonElement(JsonElement jsonElement) {
        this.jsonElement = jsonElement;
    }

    /**
     * Returns this so calls chain, for example new
     * LoginInfoDTO().keycloakEnabled(true).version(v).
     */
    public LoginInfoDTO keycloakEnabled(Boolean keycloakEnabled) {

        this.keycloakEnabled = keycloakEnabled;
        return this;
    }

    /**
     * Get keycloakEnabled
     *
     * @return keycloakEnabled
     **/
    @ApiModelProperty(value = "")
    @Nullable
    public Boolean isKeycloakEnabled() {
        return keycloakEnabled;
    }


    public void setKeycloakEnabled(Boolean keycloakEnabled) {
        this.keycloakEnabled = keycloakEnabled;
    }


    public LoginInfoDTO ssoAuthenticationEnabled(Boolean ssoAuthenticationEnabled) {

        this.ssoAuthenticationEnabled = ssoAuthenticationEnabled;
        return this;
    }

    /**
     * Get ssoAuthenticationEnabled
     *
     * @return ssoAuthenticationEnabled
     **/
    @ApiModelProperty(value = "")
    @Nullable
    public Boolean isSsoAuthenticationEnabled() {
        return ssoAuthenticationEnabled;
    }


    public void setSsoAuthenticationEnabled(Boolean ssoAuthenticationEnabled) {
        this.ssoAuthenticationEnabled = ssoAuthenticationEnabled;
    }


    public LoginInfoDTO version(String version) {

        this.version = version;
        return this;
    }

    /**
     * Get version
     *
     * @return version
     **/
    @ApiModelProperty(value = "")
    @Nullable
    public String getVersion() {
        return version;
    }


    public void setVersion(String version) {
        this.version = version;
    }


    /**
     * Equal when the classes match exactly and the two flags and the version are equal by
     * Objects.equals; jsonElement is left out of the comparison.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LoginInfoDTO loginInfoDTO = (LoginInfoDTO) o;
        return Objects.equals(this.keycloakEnabled, loginInfoDTO.keycloakEnabled) &&
                Objects.equals(this.ssoAuthenticationEnabled, loginInfoDTO.ssoAuthenticationEnabled) &&
                Objects.equals(this.version, loginInfoDTO.version);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, keeping both consistent for use in
        // hash-based collections.
        return Objects.hash(keycloakEnabled, ssoAuthenticationEnabled, version);
    }


    @Override
    public String toString() {
        // Builds one line per field, printing null fields as "null".
        StringBuilder sb = new StringBuilder();
        sb.append("class LoginInfoDTO {\n");

        sb.append("    keycloakEnabled: ").append(toIndentedString(keycloakEnabled)).append("\n");
        sb.append("    ssoAuthenticationEnabled: ").append(toIndentedString(ssoAuthenticationEnabled)).append("\n");
        sb.append("    version: ").append(toIndentedString(version)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Turns each newline into a newline plus four spaces, so a value such as "1\n2" prints as
        // "1\n    2".
        return o.toString().replace("\n", "\n    ");
    }

}
