package com.dorsadex.spoke.dw;

import com.dorsadex.spoke.ctclient.model.AssetOriginationDto;
import com.dorsadex.spoke.ctclient.model.UseCaseVersionAssetOriginationDto;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apiguardian.api.API;

import static org.apiguardian.api.API.Status.INTERNAL;

/**
 * {@link UseCaseVersionAssetOriginationDto} to Map converter
 *
 * @since 2.0.4
 */
@API(status = INTERNAL, since = "2.0.4")
public class OriginationDtoToMapConverter {
    private final List<AssetOriginationDto> assetOriginations;

    /**
     * Create converter instance
     *
     * @param originationDto asset origination DTO object
     */
    public OriginationDtoToMapConverter(UseCaseVersionAssetOriginationDto originationDto) {
        // A null DTO or a null origination list both become an empty list. In copy(), this makes
        // the first BP mapping throw.
        this.assetOriginations = Optional.ofNullable(originationDto)
                .map(UseCaseVersionAssetOriginationDto::getAssetOriginations)
                .orElse(Collections.emptyList());
    }

    /**
     * Convert origination dto to a map, containing {original ID <-> new ID} pairs for given asset type,
     * for example "BUSINESS_PROCESS"
     *
     * @param type asset type
     * @return A Map object, containing {original ID <-> new ID} pairs
     */
    public Map<String, String> convert(String type) {
        // Returns empty without touching the stream when there are no originations.
        if (assetOriginations.isEmpty()) {
            return Collections.emptyMap();
        }

        // Type is compared exactly and case-sensitively. Null identifiers throw
        // NullPointerException. For duplicate original IDs the later entry wins: A->X then A->Y
        // gives A->Y.
        return assetOriginations.stream()
                .filter(assetDto -> Objects.equals(assetDto.getType(), type))
                .collect(Collectors.toMap(
                        assetDto -> Objects.requireNonNull(assetDto.getOriginalIdentifier(), "Original identifier " +
                                "is null"),
                        assetDto -> Objects.requireNonNull(assetDto.getNewIdentifier(), "New identifier is null"),
                        (a, b) -> b));
    }
}
