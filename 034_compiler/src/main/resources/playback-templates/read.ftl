<#-- stores the text of the element matching params.selector in the variable params.variable -->
<#include "driver.ftl">
${params.variable} = driver.findElement(org.openqa.selenium.By.cssSelector(params.selector)).getText()
