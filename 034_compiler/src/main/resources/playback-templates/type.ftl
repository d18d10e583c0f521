<#-- types params.text, or the value of the variable params.variable, into the element matching params.selector -->
<#include "driver.ftl">
def element = driver.findElement(org.openqa.selenium.By.cssSelector(params.selector))
<#if (params.clear!"false") == "true">
element.clear()
</#if>
element.sendKeys(String.valueOf(<#if params.variable??>${params.variable}<#else>params.text</#if>))
