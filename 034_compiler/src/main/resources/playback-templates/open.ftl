<#-- opens params.url -->
<#include "driver.ftl">
driver.get(params.url)
