<#-- clicks the element matching the CSS selector params.selector -->
<#include "driver.ftl">
driver.findElement(org.openqa.selenium.By.cssSelector(params.selector)).click()
