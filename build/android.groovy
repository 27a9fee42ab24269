// Run by gmavenplus in generate-sources: the Android steps that Maven has no plug-in for here.
// It unpacks every AAR and puts its classes.jar on the class path, rewrites the two AARs built on
// the old support library to androidx with Jetifier, makes R and the resource package with
// Debian's aapt, and tells Robolectric where they are.
import com.android.tools.build.jetifier.core.config.ConfigParser
import com.android.tools.build.jetifier.processor.FileMapping
import com.android.tools.build.jetifier.processor.Processor
import com.android.tools.build.jetifier.processor.TimestampsPolicy
import org.apache.maven.artifact.handler.DefaultArtifactHandler

import java.util.zip.ZipFile

def unzip(File zip, File dir) {
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            File f = new File(dir, e.name)
            if (e.directory) {
                f.mkdirs()
            } else {
                f.parentFile.mkdirs()
                f.withOutputStream { it << z.getInputStream(e) }
            }
        }
    }
}

File target = new File(project.build.directory)
File manifest = new File(project.basedir, 'src/main/AndroidManifest.xml')
File apk = new File(target, 'resources.ap_')
File assets = new File(target, 'assets')
File gen = new File(target, 'generated-sources/r')
def supportLibraries = ['com.rengwuxian.materialedittext', 'com.timehop.stickyheadersrecyclerview']
def jar = new DefaultArtifactHandler('jar')
jar.addedToClasspath = true
def resDirs = [new File(project.basedir, 'src/main/res')]
def packages = []

project.artifacts.findAll { it.type == 'aar' }.each { aar ->
    File file = aar.file
    if (aar.groupId in supportLibraries) {
        File out = new File(target, "jetified/${file.name}")
        if (!out.exists()) {
            out.parentFile.mkdirs()
            // Groovy reads X.Companion as a nested class, so Kotlin's companion objects are fetched as fields.
            def keepPrevious = TimestampsPolicy.getField('Companion').get(null).getKEEP_PREVIOUS()
            Processor.getField('Companion').get(null).createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                    false, false, false, false, false, null, keepPrevious)
                    .transform2(Collections.singleton(new FileMapping(file, out)), true, false)
        }
        file = out
    }
    File dir = new File(target, "aar/${aar.groupId}.${aar.artifactId}-${aar.version}")
    if (!dir.exists()) {
        unzip(file, dir)
    }
    aar.file = new File(dir, 'classes.jar')
    aar.artifactHandler = jar
    if (new File(dir, 'res').isDirectory()) {
        resDirs << new File(dir, 'res')
    }
    if (new File(dir, 'R.txt').length() > 0) {
        packages << (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
    }
}

gen.mkdirs()
assets.mkdirs()
def command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-J', gen.path, '-M', manifest.path,
               '-I', '/usr/share/android-framework-res/framework-res.apk', '-F', apk.path]
resDirs.each { command += ['-S', it.path] }
command += ['--extra-packages', packages.join(':')]
def aapt = command.execute()
aapt.waitForProcessOutput(System.out, System.err)
if (aapt.exitValue() != 0) {
    throw new IllegalStateException('aapt failed: ' + command.join(' '))
}
project.addCompileSourceRoot(gen.path)
project.addCompileSourceRoot(new File(project.basedir, 'stubs').path)

File config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = """android_merged_manifest=${manifest.path}
android_resource_apk=${apk.path}
android_merged_assets=${assets.path}
android_custom_package=com.welteren.admin
"""
