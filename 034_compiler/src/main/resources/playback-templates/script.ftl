<#-- runs the Groovy code params.code -->
${params.code}
