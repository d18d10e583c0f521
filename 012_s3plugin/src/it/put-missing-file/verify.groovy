// The missing file fails the goal, naming where it was looked for, and nothing is uploaded.
String log = new File(basedir, 'build.log').text
File target = new File(basedir, 'target')
assert log.contains("put (missing-file)")
assert log.contains("basedir ${target} does not exist")
assert !new URL("http://127.0.0.1:${s3mockPort}/it-bucket?list-type=2&prefix=missing").text.contains('<Key>')
return true
